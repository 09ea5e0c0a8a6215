/*
 * Starts an analysis when Run is clicked: it checks the options, records telemetry, switches the
 * tab to its progress view, then passes the options and the settings given at construction to the
 * controller.
 */
package app.ui.analysis;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import t3.schema.AnalysisSettings;
import app.utils.TextUtils;
import t3.utils.telemetry.Telemetry;

class RunAnalysisListener extends SelectionAdapter {
  final AnalysisResultsPanel panel;
  final AnalysisSettings analysis;

  RunAnalysisListener(AnalysisResultsPanel panel, AnalysisSettings analysis) {
    this.panel = panel;
    this.analysis = analysis;
  }

  @Override
  public void widgetSelected(SelectionEvent e) {
    // Invalid options stop here, before telemetry is sent or any button is disabled.
    if (!panel.queryPanel.validate()) return;

    // The query and sort order are sent only as whether each is non-blank, never as their text.
    Telemetry.INSTANCE.logRanAnalysisInSchemaExplorer(
        panel.queryPanel.getMode().toString(),
        panel.queryPanel.getLimit(),
        panel.queryPanel.isImportExisting(),
        panel.queryPanel.getOmitElements(),
        !TextUtils.isBlank(panel.queryPanel.getQuery()),
        !TextUtils.isBlank(panel.queryPanel.getSortOrder()));

    // The progress panel and disabled toolbar must be in place before the controller starts, which
    // may report progress through the panel.
    panel.showProgress();

    panel.controller.runAnalysis(
        panel,
        panel.getShell(),
        panel.queryPanel.getExistingReport(),
        analysis,
        panel.queryPanel.getQuery(),
        panel.queryPanel.getSortOrder(),
        panel.queryPanel.getMode(),
        panel.queryPanel.getLimit(),
        panel.queryPanel.getOmitElements());
  }
}
