/*
 * Checks GetWebService and XMLParser against the StubServers instance started once for the class.
 * callWebService posts the name-value pairs when it is given a list, sends no form when given
 * null, and returns the answer body as text, even for an error status. XMLParser turns that text
 * into a DOM document and reads tag values from it.
 */
package com.valnoren.LataSongs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valnoren.LataSongs.utillities.XMLParser;
import com.valnoren.LataSongs.webservice.GetWebService;

import org.apache.http.message.BasicNameValuePair;
import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Document;

import java.util.ArrayList;

import stubserver.StubServers;

public class WebServiceTest {
    private static String server;

    @BeforeClass
    public static void startStubs() throws Exception {
        server = StubServers.start("stubs/data");
    }

    private static String categories(String packageName) throws Exception {
        // A raw ArrayList is used, matching how callWebService's pair list is passed here.
        ArrayList pairs = new ArrayList();
        pairs.add(new BasicNameValuePair("PackageName", packageName));
        return new GetWebService().callWebService(server + StubServers.CATEGORY_PATH
                + "?format=xml&username=lata&password=songs&appId=3&app_follow=1", pairs);
    }

    @Test
    public void postsThePairsFormEncodedAndGetsWithout() throws Exception {
        assertTrue(categories("com.valnoren.LataSongs").contains("<name>Evergreen Melodies</name>"));
        // The service reads the posted package: another one is not this account's app.
        assertTrue(categories("com.other.app").contains("<Exception>No such app for this account.</Exception>"));
        String get = new GetWebService().callWebService(server + StubServers.CATEGORY_PATH
                + "?format=xml&username=lata&password=songs&appId=3", null);
        assertTrue(get.contains("<name>Evergreen Melodies</name>"));
    }

    @Test
    public void anErrorAnswerGivesItsBody() throws Exception {
        String body = new GetWebService().callWebService(server + StubServers.YOUTUBE_PATH + "search?part=snippet&q=duet", null);
        // The 400 answer for a search with no key still comes back as its full body text instead
        // of an exception.
        assertEquals("{\"error\":{\"code\":400,\"message\":\"The request is missing a valid API key.\"}}", body);
    }

    @Test
    public void xmlParserGivesAnEmptyDocumentForOtherTextAndEmptyTextForAMissingTag() throws Exception {
        XMLParser parser = new XMLParser();
        // Text that is not XML gives an empty document instead of an exception, so a lookup of the
        // Exception tag finds nothing.
        Document json = parser.getDomElement("{\"items\":[]}");
        assertEquals(0, json.getElementsByTagName("Exception").getLength());

        Document xml = parser.getDomElement(categories("com.valnoren.LataSongs"));
        // getValue returns an empty string for a tag that is absent. For item_ID it returns the
        // first matching element's text, which is "1".
        assertEquals("", parser.getValue(xml.getDocumentElement(), "no_such_tag"));
        assertEquals("1", parser.getValue(xml.getDocumentElement(), "item_ID"));
    }
}
