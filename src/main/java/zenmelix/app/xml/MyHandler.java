/*
 * SAX callbacks that read the numeric and text attributes of back, icon and frame elements into
 * one ParsedXmlDataSet, which a caller fetches through getParsedData once parsing ends. Each
 * document start swaps in a fresh data set, so values from an earlier parse with the same handler
 * are not carried over. Closing tags only clear the flag set by res, and character data changes
 * nothing.
 */
package zenmelix.app.xml;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class MyHandler extends DefaultHandler
{
	
	// ===========================================================
	// Fields
	// ===========================================================

	// we will need to know what we are currently looking at	
	private boolean in_outertag = false;
	private boolean in_innertag = false;	
	private boolean in_mytag = false; 
	private ParsedXmlDataSet myParsedExampleDataSet = new ParsedXmlDataSet();	
	
	// ===========================================================
	// Getter & Setter
	// ===========================================================
	public ParsedXmlDataSet getParsedData()
	{
		// A reference taken before a new parse keeps the older values, since the next
		// startDocument points this field at a new object.
		return this.myParsedExampleDataSet;
	}

	// ===========================================================
	// Methods
	// ===========================================================	


	@Override
	public void startDocument() throws SAXException
	{
		this.myParsedExampleDataSet = new ParsedXmlDataSet();
	}

	@Override
	public void endDocument() throws SAXException
	{
		// Nothing to do
	}

	/** Gets be called on opening tags like:
	 * <tag>
	 * Can provide attribute(s), when xml was like:
	 * <tag attribute="attributeValue">*/
	@Override
	public void startElement(String namespaceURI, String localName,
	          String qName, Attributes atts) throws SAXException
	{	

		// Elements are matched on localName, which SAX fills in only when the parser does
		// namespace processing; any other element is ignored.
		if (localName.equals("res")) {
			this.in_outertag = true;
		} else if (localName.equals("back")) {
			// Integer attributes go through Integer.parseInt, so a missing or non-numeric numback,
			// numstart or numstop throws NumberFormatException out of the parse, and the setters
			// already called stay applied; for example numback="3" numstart="x" sets NumBack to 3
			// and then fails.
			String attrValue = atts.getValue("numback");
			int i = Integer.parseInt(attrValue);
			myParsedExampleDataSet.setNumBack(i);
			i = Integer.parseInt(atts.getValue("numstart"));
			myParsedExampleDataSet.setNumStart(i);
			i = Integer.parseInt(atts.getValue("numstop"));
			myParsedExampleDataSet.setNumStop(i);
			// Text attributes are stored as given, null when absent.
			attrValue = atts.getValue("nameback");
			myParsedExampleDataSet.setNameBack(attrValue);
			attrValue = atts.getValue("extension");
			myParsedExampleDataSet.setExtension(attrValue);
		}
		else if (localName.equals("icon")) {
			// Same pattern as back, with numicon, numiconstart and numiconstop parsed as integers
			// and nameicon and extensionicon stored as text.
			String attrValue = atts.getValue("numicon");
			int i = Integer.parseInt(attrValue);
			myParsedExampleDataSet.setNumIcon(i);
			i = Integer.parseInt(atts.getValue("numiconstart"));
			myParsedExampleDataSet.setNumIconStart(i);
			i = Integer.parseInt(atts.getValue("numiconstop"));
			myParsedExampleDataSet.setNumIconStop(i);
			attrValue = atts.getValue("nameicon");
			myParsedExampleDataSet.setNameIcon(attrValue);
			attrValue = atts.getValue("extensionicon");
			myParsedExampleDataSet.setExtensionIcon(attrValue);
		}
		else if (localName.equals("frame")) {
			// Same pattern again for frame, using numframe, numframestart, numframestop, nameframe
			// and extensionframe.
			String attrValue = atts.getValue("numframe");
			int i = Integer.parseInt(attrValue);
			myParsedExampleDataSet.setNumFrame(i);
			i = Integer.parseInt(atts.getValue("numframestart"));
			myParsedExampleDataSet.setNumFrameStart(i);
			i = Integer.parseInt(atts.getValue("numframestop"));
			myParsedExampleDataSet.setNumFrameStop(i);
			attrValue = atts.getValue("nameframe");
			myParsedExampleDataSet.setNameFrame(attrValue);
			attrValue = atts.getValue("extensionframe");
			myParsedExampleDataSet.setExtensionFrame(attrValue);
		}
	}
	
	/** Gets be called on closing tags like:
	 * </tag> */
	@Override
	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {
		if (localName.equals("res"))
			this.in_outertag = false;
		else if (localName.equals("back")) {
			
		}
		else if (localName.equals("icon")) {
			
		}
		else if (localName.equals("frame")) {
			
		}	
		else if (localName.equals("tagwithnumber"))
		{
		}
		
	}

	/** Gets be called on the following structure:
	 * <tag>characters</tag> */
	@Override
	public void characters(char[] ch, int start, int length)
	{	
		if(in_mytag)
		{
		}
	}
}
