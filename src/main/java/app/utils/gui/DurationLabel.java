/*
 * A two-column composite that shows a clock icon beside a text label. The whole widget hides
 * itself while its text is null or empty, and it shows itself again once non-empty text is set;
 * the parent is laid out after each change. setDuration turns a Duration into that text, and
 * asPacked swaps in centered layout data that doesn't grab space and returns this for chaining.
 */
package app.utils.gui;

import java.time.Duration;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

import app.utils.TextUtils;
import t3.utils.swt.GridLayoutBuilder;
import t3.utils.swt.LayoutDataBuilder;

/**
 * label with icon representing a duration.
 */
@SuppressWarnings("WeakerAccess")
public class DurationLabel
    extends Composite
{
  protected Label iconLabel;

  protected Label textLabel;

  public DurationLabel(final Composite parent, final int style, final String value)
  {
    super(parent, style);

    // Two columns keep the icon and the text in one row.
    setLayout(GridLayoutBuilder.swtDefaults().numColumns(2).create());

    iconLabel = new Label(this, SWT.NONE);
    iconLabel.setLayoutData(LayoutDataBuilder.fillDefaults().align(SWT.RIGHT, SWT.END)
        .span(1, 1).grab(true, false).create());
    iconLabel.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/clock-select.png"));

    this.textLabel = new Label(this, SWT.NONE);
    this.textLabel.setLayoutData(
        LayoutDataBuilder.fillDefaults().align(SWT.RIGHT, SWT.END)
            .span(1, 1).grab(true, false).create());

    if (value != null && !value.isEmpty()) {
      this.textLabel.setText(value);
    }
    else {
      this.textLabel.setText("");
      // With no initial value the widget starts hidden, as the one-argument constructor does,
      // until setText gets non-empty text.
      setVisible(false);
    }
  }

  public DurationLabel(final Composite parent, final int style)
  {
    this(parent, style, null);
  }

  public void setText(final String text)
  {
    if (text != null && !text.isEmpty()) {
      setVisible(true);
      this.textLabel.setText(text);
    }
    else {
      setVisible(false);
      this.textLabel.setText("");
    }

    // The parent is laid out again so that siblings take account of the visibility change and the
    // new text width.
    getParent().layout();
  }

  public void setDuration(final Duration duration)
  {
    // An empty formatted string hides the widget through setText, like any empty text.
    setText(TextUtils.formatDuration(duration));
  }

  public DurationLabel asPacked()
  {
    setLayoutData(LayoutDataBuilder.fillDefaults()
        .align(SWT.CENTER, SWT.CENTER).grab(false, false).span(1, 1).create());
    return this;
  }
}
