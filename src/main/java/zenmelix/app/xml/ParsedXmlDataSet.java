/*
 * Groups five values per element kind: a count, a start number, a stop number, a name and an
 * extension. The back group's start, stop and extension lack the prefix that the icon and frame
 * groups carry. Each field is a bare property whose setter stores what it is given, with no range
 * or null checks, so a field never set keeps its default of 0 or null. MyHandlerTest builds one
 * through MyHandler and reads it back through the getters.
 */
package zenmelix.app.xml;

/**
 * The attributes of the back, icon and frame elements that MyHandler reads.
 */
public class ParsedXmlDataSet
{
	/**
	 * MyHandlerTest's sample back element gives numback 12 with numstart 1 and numstop 12; the
	 * class itself keeps no relation between count, start and stop.
	 */
	private int numBack;
	private int numStart;
	private int numStop;
	private String nameBack;
	private String extension;
	private int numIcon;
	private int numIconStart;
	private int numIconStop;
	private String nameIcon;
	private String extensionIcon;
	private int numFrame;
	private int numFrameStart;
	private int numFrameStop;
	private String nameFrame;
	/**
	 * Left null when the frame element carries no extension attribute, as in MyHandlerTest's
	 * sample, so readers must allow for null here.
	 */
	private String extensionFrame;

	public int getNumBack() {
		return numBack;
	}

	public void setNumBack(int numBack) {
		this.numBack = numBack;
	}

	public int getNumStart() {
		return numStart;
	}

	public void setNumStart(int numStart) {
		this.numStart = numStart;
	}

	public int getNumStop() {
		return numStop;
	}

	public void setNumStop(int numStop) {
		this.numStop = numStop;
	}

	public String getNameBack() {
		return nameBack;
	}

	public void setNameBack(String nameBack) {
		this.nameBack = nameBack;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public int getNumIcon() {
		return numIcon;
	}

	public void setNumIcon(int numIcon) {
		this.numIcon = numIcon;
	}

	public int getNumIconStart() {
		return numIconStart;
	}

	public void setNumIconStart(int numIconStart) {
		this.numIconStart = numIconStart;
	}

	public int getNumIconStop() {
		return numIconStop;
	}

	public void setNumIconStop(int numIconStop) {
		this.numIconStop = numIconStop;
	}

	public String getNameIcon() {
		return nameIcon;
	}

	public void setNameIcon(String nameIcon) {
		this.nameIcon = nameIcon;
	}

	public String getExtensionIcon() {
		return extensionIcon;
	}

	public void setExtensionIcon(String extensionIcon) {
		this.extensionIcon = extensionIcon;
	}

	public int getNumFrame() {
		return numFrame;
	}

	public void setNumFrame(int numFrame) {
		this.numFrame = numFrame;
	}

	public int getNumFrameStart() {
		return numFrameStart;
	}

	public void setNumFrameStart(int numFrameStart) {
		this.numFrameStart = numFrameStart;
	}

	public int getNumFrameStop() {
		return numFrameStop;
	}

	public void setNumFrameStop(int numFrameStop) {
		this.numFrameStop = numFrameStop;
	}

	public String getNameFrame() {
		return nameFrame;
	}

	public void setNameFrame(String nameFrame) {
		this.nameFrame = nameFrame;
	}

	public String getExtensionFrame() {
		return extensionFrame;
	}

	public void setExtensionFrame(String extensionFrame) {
		this.extensionFrame = extensionFrame;
	}
}
