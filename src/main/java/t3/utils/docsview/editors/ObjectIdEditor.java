/*
 * Edits an ObjectId field as 24-character hex text. formatValue renders an ObjectId and remembers
 * it; getValue parses text back and returns the remembered value when the text is not a valid
 * ObjectId. While active, a tooltip on the attached Text breaks the input into creation time,
 * machine, process and counter values and refreshes on each text change. attachTo must run before
 * activate, which creates the tooltip lazily; deactivate, or ESC through ObjectIdTraverseListener,
 * disposes it.
 */
package t3.utils.docsview.editors;

import com.google.common.io.BaseEncoding;

import java.math.BigInteger;

import org.bson.types.ObjectId;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolTip;
import org.joda.time.format.DateTimeFormatter;

import app.utils.Platform;
import t3.utils.docsview.fieldeditors.ValueEditor;
import app.utils.gui.ToolTipHelper;
import t3.utils.json.JsonParseException;
import t3.utils.time.DateFormats;

public class ObjectIdEditor extends ValueEditor {
	
	/**
	 * Fallback for unparsable input; it starts as a freshly generated id and is replaced by each
	 * formatValue call.
	 */
	protected ObjectId objectId = new ObjectId();
	protected ToolTip tooltip;
	
	protected String messageFormat;
	protected DateTimeFormatter dateFormatter;

	protected BaseEncoding base64Encoder = BaseEncoding.base64();

	private Text text;

	//~--- constructors -------------------------------------------------------

	public ObjectIdEditor() {
		
		dateFormatter = DateFormats.utcFormatter();

		if (Platform.isWindows())
			messageFormat = "Valid ObjectId:\t %s %n" + "Creation Time:\t %s %n" + "Machine Id:\t %s %n" + "Process Id:\t %s %n"
					+ "Inc Value:\t %s";
		else
			messageFormat = "Valid ObjectId: %s %n" + "Creation Time:  %s %n" + "Machine Id:     %s %n" + "Process Id:     %s %n"
					+ "Inc Value:      %s";
	}

	//~--- methods ------------------------------------------------------------

	@Override
	public void attachTo(Text txt) {
		super.attachTo(txt);
		this.text = txt;
		txt.addTraverseListener(new ObjectIdTraverseListener(this));
	}

	@Override
	public void onTextChanged() {
		updateTooltip();
	}
 
	/**
	 * Invalid text yields the last formatted ObjectId instead of an error.
	 */
	public ObjectId parseObjectId(String oidstring) {

		ObjectId oid = tryParseObjectId(oidstring);

		if (null == oid)
			return objectId;
		else
			return oid;
	}

	//~--- set methods --------------------------------------------------------

	public String setObjectId(ObjectId oid) {
		this.objectId = oid;
		return this.objectId.toHexString();
	}

	@Override
	public void activate() {

		// lazy inniting
		if (null == tooltip) {
			tooltip = ToolTipHelper.createToolTip(text, "Your input evaluates to:", "");
		} else
			ToolTipHelper.attachToolTip(tooltip, text);

		updateTooltip();
		tooltip.setVisible(true);
	}

	@Override
	public void deactivate() {

		if (null != tooltip && !tooltip.isDisposed()) {
			tooltip.setVisible(false);
			tooltip.dispose();
			tooltip = null;
		}
	}

	private void updateTooltip() {

		if (null == tooltip)
			return;

		// parsing
		String strOid = "false";
		String creationTimeStr = "<unknown>";
		String machineIdStr = "<unknown>";
		String processIdStr = "<unknown>";
		String incValStr = "<unknown>";

		String inp = text.getText();

		// Length is checked first so the tooltip can say whether the input is too long or too
		// short. Twenty-four characters that are not valid hex report plain false with every part
		// unknown.
		if (inp.length() == 24) {

			if (ObjectId.isValid(inp)) {

				strOid = "true";

				ObjectId oid = new ObjectId(inp);

				byte[] arr = oid.toByteArray();

				byte[] ctime = new byte[4];
				byte[] machineId = new byte[4];
				byte[] processId = new byte[4];
				byte[] incValBytes = new byte[4];

				// split the 12 ObjectId bytes into time, machine, process and counter parts
				System.arraycopy(arr, 0, ctime, 0, 4);
				// Each part is copied right-aligned into a 4-byte buffer whose leading bytes stay
				// zero, so the big-endian BigInteger reads the 3- and 2-byte parts as
				// non-negative. For 000000010000020003000004 this gives time 1 second (printed
				// from 1000 ms in UTC), machine 2, process 3 and counter 4.
				System.arraycopy(arr, 4, machineId, 1, 3);
				System.arraycopy(arr, 7, processId, 2, 2);
				System.arraycopy(arr, 9, incValBytes, 1, 3);

				final BigInteger ctimeInt = new BigInteger(ctime);
				long seconds = ctimeInt.longValue();

				creationTimeStr = dateFormatter.print(seconds * 1000);
				machineIdStr = new BigInteger(machineId).toString();
				processIdStr = new BigInteger(processId).toString();
				incValStr = new BigInteger(incValBytes).toString();

			}

		} else if (inp.length() > 24)
			strOid = "false (too long)";

		else if (inp.length() < 24)
			strOid = "false (too short)";

		String msg = String.format(messageFormat, strOid, creationTimeStr, machineIdStr, processIdStr, incValStr);

		tooltip.setMessage(msg);
		// Hiding and re-showing makes the visible tooltip pick up the new message.
		tooltip.setVisible(false);
		tooltip.setVisible(true);

	}

	/**
	 * @param oidstring
	 * @return null, if oidstring is not an ObjectId
	 */
	private ObjectId tryParseObjectId(String oidstring) {
		if (ObjectId.isValid(oidstring))
			return new ObjectId(oidstring);
		else
			return null;
	}

	/*
	 * converts an object of this editors type to input string representation
	 */  
	@Override
	public String formatValue(Object value) {
		return this.setObjectId( (ObjectId) value );
	}

	/* converts the input string to an object of this editor's type 
	 */
	@Override
	public Object getValue(String txt) throws JsonParseException {

		return this.parseObjectId(txt);
		
	}
	
}
