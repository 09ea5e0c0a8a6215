package t3.eldanex.welcome;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

import t3.utils.swt.GridLayoutBuilder;
import t3.utils.swt.LayoutDataBuilder;

/**
 * The simple {@link WelcomeTab} implementation that displays a welcome message.
 */
public class PlaceholderTab extends WelcomeTab {
  /**
   * The label displaying the welcome message.
   */
  final Label messageLabel;

  /**
   * Create a new {@link PlaceholderTab}.
   *
   * @param parent The parent into which this {@link PlaceholderTab} is to be
   *          placed.
   */
  PlaceholderTab(final Composite parent) {
    super(parent, SWT.NONE);
    this.setLayout(GridLayoutBuilder.defaults().numColumns(1).equalWidth(false)
        .create());
    // The empty labels above and below grab all spare height while the message does not, which
    // keeps the message centred vertically; SWT.CENTER centres its text across the full width.
    new Label(this, SWT.NONE)
        .setLayoutData(LayoutDataBuilder.defaults().align(SWT.FILL, SWT.FILL).span(1, 1)
            .grab(true, true).create());
    messageLabel = new Label(this, SWT.CENTER);
    messageLabel.setLayoutData(LayoutDataBuilder.defaults().align(SWT.FILL, SWT.CENTER)
        .span(1, 1).grab(true, false).create());
    messageLabel
        .setText("Click on the \"Connect\" icon to connect to a database server");
    new Label(this, SWT.NONE)
        .setLayoutData(LayoutDataBuilder.defaults().align(SWT.FILL, SWT.FILL).span(1, 1)
            .grab(true, true).create());
  }
}
