/*
 * Walks from the parser's current event to END_DOCUMENT and keeps each TEXT event trimmed,
 * dropping whitespace-only text between tags. The parser is closed before returning, so it cannot
 * be read again.
 */
package zenmelix.app.xml;

import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Reads the text of every element of an XML resource, in document order.
 */
public class XmlReader {

	public static ArrayList<String> readStringXml(XmlResourceParser parser) throws XmlPullParserException, IOException {
		ArrayList<String> list = new ArrayList<String>();
		int event = parser.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {
			if (event == XmlPullParser.TEXT && parser.getText().trim().length() > 0) {
				list.add(parser.getText().trim());
			}
			event = parser.next();
		}
		parser.close();
		return list;
	}
}
