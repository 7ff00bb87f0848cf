/*
 * Stand-in for the servers the console talks to, which can't be had here: the bizline.example
 * PHP XML-RPC servers (StandInHandler on StandInStore), the campus-shop.example pages that search
 * results link to (StandInPages), and the mail server, where GreenMail receives the console's
 * mail and each mail is printed. One process; the console reaches it through the JVM's HTTP proxy
 * settings. Uploaded pictures are kept in a folder outside the work tree.
 *
 * Start: StandInServer [port]  (default 8089; -Dbizline.smtpHost, default 127.0.0.1, is where SMTP listens on port 25)
 */
package standin;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import javax.imageio.ImageIO;

import org.apache.xmlrpc.XmlRpcServer;

import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.mail.internet.MimeMessage;

public class StandInServer {

    static final String[] PICTURE_EXTS = {"", ".gif", ".jpg", ".png"};

    public final StandInStore store;

    public final GreenMail mail;

    public final Path imageFolder;

    private final HttpServer http;

    private StandInServer(int port, String smtpHost, Path imageFolder) throws Exception {
        this.imageFolder = imageFolder;
        store = new StandInStore(Path.of("stubs", "seed.txt"));
        XmlRpcServer xmlRpc = new XmlRpcServer();
        xmlRpc.addHandler("$default", new StandInHandler(store, imageFolder));
        for (Map<String, String> pix : store.all("product_pix")) {
            String ext = PICTURE_EXTS[Integer.parseInt(pix.get("product_pix_type"))];
            ImageIO.write(new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB), ext.substring(1),
                    imageFolder.resolve("catalog").resolve(pix.get("product_pix_id") + ext).toFile());
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", exchange -> {
            byte[] answer;
            String type = "text/xml";
            if (exchange.getRequestMethod().equals("POST")) {
                answer = xmlRpc.execute(exchange.getRequestBody());
            } else {
                URI uri = exchange.getRequestURI();
                answer = StandInPages.linkedPage(store, uri.getPath().substring(1) + "?" + uri.getQuery()).getBytes(StandardCharsets.UTF_8);
                type = "text/html";
            }
            reply(exchange, type, answer);
        });
        http.start();
        mail = new GreenMail(new ServerSetup(25, smtpHost, ServerSetup.PROTOCOL_SMTP))
                .withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication());
        mail.start();
        Thread printer = new Thread(this::printMail, "mail printer");
        printer.setDaemon(true);
        printer.start();
    }

    public static StandInServer start(int port, String smtpHost) throws Exception {
        Path images = Path.of(System.getProperty("java.io.tmpdir"), "bizline-stand-in-images");
        return new StandInServer(port, smtpHost, images);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        mail.stop();
    }

    private static void reply(HttpExchange exchange, String type, byte[] answer) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=UTF-8");
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream body = exchange.getResponseBody()) {
            body.write(answer);
        }
    }

    /** Prints each mail GreenMail receives: recipient, subject, body. */
    private void printMail() {
        int printed = 0;
        while (true) {
            try {
                mail.waitForIncomingEmail(Long.MAX_VALUE, printed + 1);
                MimeMessage[] received = mail.getReceivedMessages();
                for (; printed < received.length; printed++) {
                    MimeMessage message = received[printed];
                    System.out.println("Mail to " + String.join(", ", message.getHeader("To")) + "\nSubject: "
                            + message.getSubject() + "\n" + message.getContent() + "\n");
                }
            } catch (Exception e) {
                return;
            }
        }
    }

    public static void main(String[] arguments) throws Exception {
        int port = arguments.length > 0 ? Integer.parseInt(arguments[0]) : 8089;
        StandInServer server = start(port, System.getProperty("bizline.smtpHost", "127.0.0.1"));
        System.out.println("Stand-in server on port " + server.port() + ", SMTP on port 25, pictures in " + server.imageFolder);
    }
}
