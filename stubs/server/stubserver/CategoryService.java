/*
 * Stand-in for the app's own category service, which can't be had here. It checks the account
 * (username, password) and the app (appId, and PackageName when sent) against categories.xml and
 * answers that app's <category> elements in one XML document, or one <Exception> element.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

class CategoryService implements HttpHandler {
    private final String dataFile;

    CategoryService(String dataFile) {
        this.dataFile = dataFile;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = StubServers.parameters(exchange);
        try {
            Document data = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(dataFile));
            Element account = find(data.getDocumentElement(), "account", "username", query.get("username"));
            if (account == null || !account.getAttribute("password").equals(query.get("password"))) {
                answer(exchange, exception("Invalid username or password."));
                return;
            }
            Element app = find(account, "app", "id", query.get("appId"));
            String packageName = query.get("PackageName");
            if (app == null || (packageName != null && !app.getAttribute("package").equals(packageName))) {
                answer(exchange, exception("No such app for this account."));
                return;
            }
            Document categories = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element root = categories.createElement("categories");
            categories.appendChild(root);
            NodeList list = app.getElementsByTagName("category");
            for (int i = 0; i < list.getLength(); i++) {
                root.appendChild(categories.importNode(list.item(i), true));
            }
            answer(exchange, categories);
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    private static Element find(Element parent, String tag, String attribute, String value) {
        NodeList list = parent.getElementsByTagName(tag);
        for (int i = 0; i < list.getLength(); i++) {
            Element element = (Element) list.item(i);
            if (element.getAttribute(attribute).equals(value)) {
                return element;
            }
        }
        return null;
    }

    private static Document exception(String message) throws Exception {
        Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Node root = document.appendChild(document.createElement("Exception"));
        root.setTextContent(message);
        return document;
    }

    private static void answer(HttpExchange exchange, Document document) throws Exception {
        StringWriter xml = new StringWriter();
        TransformerFactory.newInstance().newTransformer().transform(new DOMSource(document), new StreamResult(xml));
        StubServers.send(exchange, 200, "text/xml", xml.toString());
    }
}
