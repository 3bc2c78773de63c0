/*
 * Parses inline XML strings with a namespace-aware SAX reader whose content handler is a
 * MyHandler, then reads the resulting ParsedXmlDataSet. One test covers complete back, icon and
 * frame elements. The other shows that a non-numeric attribute ends the parse, with the values
 * read before it kept.
 */
package zenmelix.app.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

public class MyHandlerTest {

	/**
	 * A fresh reader is built on each call; the handler is returned so its parsed data can be read
	 * after parsing ends.
	 */
	static MyHandler parse(String xml) throws Exception {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XMLReader reader = factory.newSAXParser().getXMLReader();
		MyHandler handler = new MyHandler();
		reader.setContentHandler(handler);
		reader.parse(new InputSource(new StringReader(xml)));
		return handler;
	}

	@Test
	public void readsTheBackIconAndFrameDescriptions() throws Exception {
		ParsedXmlDataSet data = parse("<res>"
				+ "<back numback=\"12\" numstart=\"1\" numstop=\"12\" nameback=\"back_\" extension=\".jpg\"/>"
				+ "<icon numicon=\"8\" numiconstart=\"2\" numiconstop=\"9\" nameicon=\"icon_\" extensionicon=\".png\"/>"
				+ "<frame numframe=\"6\" numframestart=\"7\" numframestop=\"13\" nameframe=\"frame_\"/>"
				+ "</res>").getParsedData();
		assertEquals(12, data.getNumBack());
		assertEquals(1, data.getNumStart());
		assertEquals(12, data.getNumStop());
		assertEquals("back_", data.getNameBack());
		assertEquals(".jpg", data.getExtension());
		assertEquals(8, data.getNumIcon());
		assertEquals(2, data.getNumIconStart());
		assertEquals(9, data.getNumIconStop());
		assertEquals("icon_", data.getNameIcon());
		assertEquals(".png", data.getExtensionIcon());
		assertEquals(6, data.getNumFrame());
		assertEquals(7, data.getNumFrameStart());
		assertEquals(13, data.getNumFrameStop());
		assertEquals("frame_", data.getNameFrame());
		// The frame element has no extension attribute, so its field keeps the default null.
		assertNull(data.getExtensionFrame());
	}

	@Test
	public void aBadNumberStopsTheParseWithEarlierValuesKept() throws Exception {
		MyHandler handler = new MyHandler();
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XMLReader reader = factory.newSAXParser().getXMLReader();
			reader.setContentHandler(handler);
			// numback is stored before numstart fails to parse as an int, so the
			// NumberFormatException leaves reader.parse and fail is skipped.
			reader.parse(new InputSource(new StringReader("<res><back numback=\"4\" numstart=\"one\"/></res>")));
			fail();
		} catch (NumberFormatException e) {
			// nameback is never reached, so it stays null.
			assertEquals(4, handler.getParsedData().getNumBack());
			assertNull(handler.getParsedData().getNameBack());
		}
	}
}
