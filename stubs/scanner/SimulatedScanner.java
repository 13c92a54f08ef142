/*
 * Stand-in for the device: a simulated GRYPHON gun (no cradle) on the far end of a pseudo-terminal
 * pair made by socat (see stubs/run-scanner.sh). It follows the line protocol of the serial Parser:
 * identification, the device description (NEWConfigGUI.xml, beside this file) as a zip by
 * XMODEM-1K, reads and writes of its parameters kept in memory, named commands, images it draws
 * (BMP and TIFF; JPEG for the USB commands $?#01 and $?@ENIM) and decoded codes: a line typed on
 * its standard input is a code read, which also makes an image while images are enabled or
 * calibration is on; GetCode answers the last one. An empty line alone is refused. Its boot
 * loader starts on the boot-menu keys (0x00 or ESC bytes), shows its menu, receives a firmware by
 * XMODEM-1K on "@a" / "@c", reboots with "Waiting for a command..." and starts the application on
 * "@b"; the firmware's sw_release becomes the release it reports. Started with --dlc-base after
 * the line, it answers as a reader that is neither LYNX nor GRYPHON (see dlcBase).
 */
package scanner;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SimulatedScanner {

    static final char ETX = 3, NAK = 0x15;
    static final int SOH = 1, STX = 2, EOT = 4, ACK = 6, CAN = 0x18;

    /** A table of the description: fixed codes, or a decimal or hex range. */
    static class Table {
        List<String> codes = new ArrayList<>();
        int max;
        boolean hex;

        /** Width of one encoded value. */
        int width() {
            if (!codes.isEmpty())
                return codes.get(0).length();
            return hex ? Integer.toHexString(max).length() : Integer.toString(max).length();
        }

        String encode(int value) {
            if (!codes.isEmpty())
                return codes.get(value);
            String s = hex ? Integer.toHexString(value).toUpperCase() : Integer.toString(value);
            while (s.length() < width())
                s = "0" + s;
            return s;
        }
    }

    /** A parameter with its value as the scanner sends it (the encoding of the description). */
    static class Param {
        String type;
        Table table;
        int maxLen = 9;
        String encoded;

        boolean etx() {
            return type.startsWith("stringETX") || type.equals("nullstring");
        }

        /** Length of this parameter's encoding at the start of s. */
        int length(String s) {
            if (etx()) {
                int end = s.indexOf(ETX);
                return end < 0 ? s.length() : end + 1;
            }
            if (type.equals("string")) {
                int header = Integer.toString(maxLen).length();
                return header + 2 * Integer.parseInt(s.substring(0, header));
            }
            if (type.equals("char"))
                return 2;
            return table.width();
        }
    }

    final InputStream in;
    final OutputStream out;
    final Map<String, Table> tables = new HashMap<>();
    final Map<String, Param> params = new HashMap<>();
    /** Command code to the names of its parameters. */
    final Map<String, List<String>> commands = new LinkedHashMap<>();
    /** Message name to {header, terminator}. */
    final Map<String, String[]> messages = new LinkedHashMap<>();
    final Map<String, String> postCodes = new HashMap<>();
    final byte[] descriptionZip;
    final ConcurrentLinkedQueue<String> typedCodes = new ConcurrentLinkedQueue<>();
    /** The last code read, that is the last line typed; null before any. */
    volatile String lastCode;
    final StringBuilder line = new StringBuilder();
    /** Bytes of a command that came while a transfer waited to start; read before the line. */
    final StringBuilder pending = new StringBuilder();
    String name = "GRYPHON", model = "D432", release = "610012345", compId = "F306000000";
    boolean imagesEnabled, dataEnabled, video, calibration;
    /** Images in JPEG, the format of the USB commands ($?#01, $?@ENIM); else BMP and TIFF. */
    boolean jpeg;
    /**
     * A reader that is neither LYNX nor GRYPHON: identification in plain text, and its stored
     * configuration sent in two halves, on "$+ZZ3$-" and on the " " that follows.
     */
    boolean dlcBase;
    String storeRest = "";

    public void answerAsDlcBase() {
        dlcBase = true;
        name = "DLC BASE";
    }

    /** The stored configuration: every command code with the values of its parameters. */
    public String store() {
        return configuration(commands.keySet().toArray(new String[0]));
    }
    /** Boot loader state: in the loader, and rebooted after a download. */
    boolean loader, rebooted;
    int keys;
    long lastMenu, nextPrompt;
    final StringBuilder loaderInput = new StringBuilder();
    /** The firmware received last, without the XMODEM padding. */
    public byte[] firmware;
    long nextVideoFrame;
    int imageCount;

    public SimulatedScanner(InputStream in, OutputStream out) throws Exception {
        this.in = in;
        this.out = out;
        byte[] xml = SimulatedScanner.class.getResourceAsStream("NEWConfigGUI.xml").readAllBytes();
        readDescription(xml);
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(zip)) {
            z.putNextEntry(new ZipEntry("NEWConfigGUI.xml"));
            z.write(xml);
        }
        descriptionZip = zip.toByteArray();
    }

    public static void main(String[] args) throws Exception {
        String end = args.length > 0 ? args[0] : "scanner-end";
        SimulatedScanner scanner = new SimulatedScanner(new FileInputStream(end), new FileOutputStream(end));
        if (args.length > 1 && args[1].equals("--dlc-base"))
            scanner.answerAsDlcBase();
        Thread keyboard = new Thread(() -> {
            try {
                BufferedReader typed = new BufferedReader(new InputStreamReader(System.in));
                for (String s; (s = typed.readLine()) != null; )
                    scanner.type(s);
            } catch (IOException ex) {
                // no console
            }
        });
        keyboard.setDaemon(true);
        keyboard.start();
        System.out.println("Simulated " + scanner.name + " on " + end
                           + " (a line typed here is read as a barcode)");
        scanner.run();
    }

    /** A line typed on the console: a code that the scanner read. */
    public void type(String code) {
        lastCode = code;
        typedCodes.add(code);
    }

    // ---------------------------------------------------------------- description

    void readDescription(byte[] xml) throws Exception {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new java.io.ByteArrayInputStream(xml));
        for (Element e : elements(doc, "codeTable"))
            for (Element c : elements(e, "element"))
                postCodes.put(c.getAttribute("name"), c.getTextContent().trim());
        for (String kind : new String[] {"codeTable", "table", "integerRangeTable", "exeNumericRange"})
            for (Element e : elements(doc, kind)) {
                Table t = new Table();
                for (Element c : elements(e, "element"))
                    t.codes.add(c.getTextContent().trim());
                t.hex = kind.equals("exeNumericRange");
                if (e.hasAttribute("max"))
                    t.max = Integer.parseInt(e.getAttribute("max"), t.hex ? 16 : 10);
                tables.put(e.getAttribute("name"), t);
            }
        for (Element e : elements(doc, "parameter")) {
            addParam(e);
            commands.put(code(e), List.of(e.getAttribute("name")));
        }
        for (Element e : elements(doc, "multiParameter")) {
            List<String> names = new ArrayList<>();
            for (Element s : elements(e, "singleParameter")) {
                addParam(s);
                names.add(s.getAttribute("name"));
            }
            commands.put(code(e), names);
        }
        for (Element e : elements(doc, "message")) {
            String header = e.getAttribute("header");
            if (e.hasAttribute("postCode"))
                header += postCodes.get(e.getAttribute("postCode"));
            messages.put(e.getAttribute("name"), new String[] {header, e.getAttribute("terminator")});
        }
    }

    String code(Element e) {
        String code = e.getAttribute("code");
        return e.hasAttribute("postCode") ? code + postCodes.get(e.getAttribute("postCode")) : code;
    }

    void addParam(Element e) {
        Param p = new Param();
        p.type = e.getAttribute("type");
        p.table = tables.get(e.getAttribute("tableRef"));
        if (e.hasAttribute("maxLen"))
            p.maxLen = Integer.parseInt(e.getAttribute("maxLen"));
        int value = 0;
        try {
            value = Integer.parseInt(e.getAttribute("value"));
        } catch (NumberFormatException ex) {
            // no numeric default
        }
        if (p.etx())
            p.encoded = String.valueOf(ETX);
        else if (p.type.equals("string"))
            p.encoded = "0".repeat(Integer.toString(p.maxLen).length());
        else if (p.type.equals("char"))
            p.encoded = String.format("%02X", value);
        else
            p.encoded = p.table.encode(value);
        params.put(e.getAttribute("name"), p);
    }

    static List<Element> elements(Node parent, String tag) {
        NodeList list = parent instanceof Document ? ((Document) parent).getElementsByTagName(tag)
                                                   : ((Element) parent).getElementsByTagName(tag);
        List<Element> result = new ArrayList<>();
        for (int i = 0; i < list.getLength(); i++)
            result.add((Element) list.item(i));
        return result;
    }

    // ---------------------------------------------------------------- line

    /** A byte of the line, -1 when none comes in time; the end of the line ends the scanner. */
    int read(long timeout) throws IOException {
        if (pending.length() > 0) {
            char c = pending.charAt(0);
            pending.deleteCharAt(0);
            return c;
        }
        long deadline = System.currentTimeMillis() + timeout;
        while (in.available() <= 0) {
            if (System.currentTimeMillis() >= deadline)
                return -1;
            sleep(5);
        }
        int c = in.read();
        if (c < 0)
            throw new IOException("line closed");
        return c;
    }

    void send(String text) throws IOException {
        out.write(text.getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
    }

    void reply(String text) throws IOException {
        send(text + "\r");
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
        }
    }

    public void run() throws Exception {
        for (int last = -1, c; true; last = c) {
            c = read(50);
            if (loader) {
                loader(c);
                continue;
            }
            if (c == 0 || c == 0x1B) { // the boot-menu keys
                if (++keys >= 10) {
                    keys = 0;
                    line.setLength(0);
                    loader = true;
                    rebooted = false;
                    loaderInput.setLength(0);
                    video = false;
                    menu();
                }
                continue;
            }
            keys = 0;
            if (c == '\r' || c == '\n') {
                if (line.length() > 0)
                    command(line.toString());
                else if (last != '\r' && last != '\n' && !endOfLineFollows())
                    reply(String.valueOf(NAK)); // an empty line alone; CRs that pad a command are passed over
                line.setLength(0);
            } else if (c >= 0)
                line.append((char) c);
            else if (line.toString().equals("$+$!")) { // the release query may come with no CR
                command("$+$!");
                line.setLength(0);
            } else if (line.length() == 0)
                idle();
        }
    }

    /** Whether a CR or LF comes at once; another byte is kept to be read again. */
    boolean endOfLineFollows() throws IOException {
        int next = read(20);
        if (next >= 0)
            pending.insert(0, (char) next);
        return next == '\r' || next == '\n';
    }

    void menu() throws IOException {
        lastMenu = System.currentTimeMillis();
        send("\r\nBOOT LOADER " + model + "\r\n@a Download\r\n@b Exit\r\n@c Download via cradle\r\n");
    }

    /** A byte for the boot loader, -1 when none came. */
    void loader(int c) throws IOException {
        long now = System.currentTimeMillis();
        if (c < 0) {
            if (rebooted && now >= nextPrompt) {
                send("\r\nLoader\r\nWaiting for a command...\r\n");
                nextPrompt = now + 3000;
            }
            return;
        }
        if (c == 0 || c == 0x1B) { // keys again: the host did not see the menu
            if (!rebooted && now - lastMenu > 500)
                menu();
            return;
        }
        loaderInput.append((char) c);
        String s = loaderInput.toString();
        if (s.endsWith("@b")) {
            loader = false;
            rebooted = false;
            System.out.println("Application started, release " + release);
        } else if (!rebooted && (s.endsWith("@a") || s.endsWith("@c"))) {
            loaderInput.setLength(0);
            send("\r\nDownloading...\r\n");
            byte[] received = receiveXmodem();
            if (received != null) {
                int end = received.length;
                while (end > 0 && received[end - 1] == 0) // XModem1K pads with zeros
                    end--;
                firmware = java.util.Arrays.copyOf(received, end);
                String text = new String(firmware, StandardCharsets.ISO_8859_1);
                int at = text.indexOf("sw_release=\"");
                if (at >= 0)
                    release = text.substring(at + 12, text.indexOf('"', at + 12));
                System.out.println("Firmware received: " + firmware.length + " bytes, SHA-256 " + sha256(firmware));
                rebooted = true;
                nextPrompt = System.currentTimeMillis() + 2000;
            } else
                menu();
        }
    }

    static String sha256(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("SHA-256").digest(data))
                hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException ex) {
            return "?";
        }
    }

    /** Between commands: what the scanner sends unasked. */
    void idle() throws IOException {
        long now = System.currentTimeMillis();
        String typed = typedCodes.poll();
        if (typed != null && dataEnabled)
            reply(typed);
        if (typed != null && imagesEnabled)
            sendImage(typed);
        if (typed != null && calibration) {
            calibration = false;
            sendImage("Calibration");
        }
        if (video && imagesEnabled && now >= nextVideoFrame) {
            nextVideoFrame = now + 1000;
            sendImage("Video");
        }
    }

    void command(String cmd) throws IOException {
        if (dlcBase && cmd.equals("$+ZZ3$-")) {
            String store = store();
            reply(store.substring(0, store.length() / 2));
            storeRest = store.substring(store.length() / 2);
            return;
        }
        if (dlcBase && cmd.equals(" ")) {
            reply(storeRest);
            storeRest = "";
            return;
        }
        switch (cmd) {
            case "$?$0":
                if (dlcBase)
                    reply("<device name=\"" + name + " SOFTWARE RELEASE " + release + " \"/>");
                else
                    reply("<device name=\"" + name + "\" sw_release=\"" + release + "\" model=\"" + model
                          + "\" CompId=\"" + compId + "\"/>");
                return;
            case "^?^0":
                return; // no cradle
            case "$+$!":
                reply(name + " " + model + " " + release);
                return;
            case "$?@GUI":
                sendXmodem(descriptionZip);
                return;
            case "$?@ENVI":
                video = true;
                reply("OK");
                return;
            case "$?@DISVI":
                video = false;
                reply("OK");
                return;
            case "$?#01":
                jpeg = true;
                sendImage("Image");
                return;
            case "$?@ENIM":
            case "$?@DISIM":
                imagesEnabled = jpeg = cmd.equals("$?@ENIM");
                reply("OK");
                return;
            case "$?@ENSC":
            case "$?@DISSC":
                dataEnabled = cmd.equals("$?@ENSC");
                reply("OK");
                return;
            default:
        }
        String message = null, body = null;
        for (Map.Entry<String, String[]> m : messages.entrySet()) {
            String header = m.getValue()[0], terminator = m.getValue()[1];
            if (cmd.startsWith(header) && cmd.endsWith(terminator)
                && cmd.length() >= header.length() + terminator.length()
                && (message == null || header.length() > messages.get(message)[0].length())) {
                message = m.getKey();
                body = cmd.substring(header.length(), cmd.length() - terminator.length());
            }
        }
        if (message == null) {
            reply(String.valueOf(NAK));
            return;
        }
        if (message.equals("Read"))
            read(body);
        else if (message.equals("Save") || message.equals("Update"))
            reply(write(body) ? "OK" : "ERROR");
        else
            named(message);
    }

    void read(String body) throws IOException {
        String answer = configuration(body.trim().split(" +"));
        reply(answer == null ? String.valueOf(NAK) : answer);
    }

    /** The codes with the values of their parameters, as a Read answers them; null for an unknown code. */
    String configuration(String[] codes) {
        StringBuilder answer = new StringBuilder();
        for (String code : codes) {
            List<String> names = commands.get(code);
            if (names == null)
                return null;
            answer.append(code);
            for (String n : names) {
                Param p = params.get(n);
                answer.append(p.encoded);
                if (p.etx() && !p.encoded.endsWith(String.valueOf(ETX)))
                    answer.append(ETX);
            }
            answer.append(' ');
        }
        return answer.toString();
    }

    /** Takes the new values of a Save or Update; nothing is kept when one does not fit. */
    boolean write(String body) {
        Map<String, String> values = new HashMap<>();
        try {
            while (!body.isEmpty()) {
                String code = null;
                for (String c : commands.keySet())
                    if (body.startsWith(c) && (code == null || c.length() > code.length()))
                        code = c;
                if (code == null)
                    return false;
                body = body.substring(code.length());
                for (String n : commands.get(code)) {
                    int length = params.get(n).length(body);
                    values.put(n, body.substring(0, length));
                    body = body.substring(length);
                }
            }
        } catch (RuntimeException ex) {
            return false;
        }
        for (Map.Entry<String, String> v : values.entrySet())
            params.get(v.getKey()).encoded = v.getValue();
        return true;
    }

    void named(String message) throws IOException {
        switch (message) {
            case "EnableImage":
                imagesEnabled = true;
                jpeg = false;
                reply("ENABLED");
                return;
            case "DisableImage":
                imagesEnabled = false;
                video = false;
                reply("DISABLED");
                return;
            case "EnableData":
                dataEnabled = true;
                reply("ENABLED");
                return;
            case "DisableData":
                dataEnabled = false;
                reply("DISABLED");
                return;
            case "GetCode": // the last code read, refused before any
                if (lastCode == null) {
                    reply(String.valueOf(NAK));
                    return;
                }
                reply("OK");
                reply(lastCode);
                return;
            case "EnableCalibration":
                calibration = true; // the image comes with the next typed line
                reply("OK");
                return;
            default:
                reply("OK");
                if (message.startsWith("GetImage"))
                    sendImage(message.length() > 8 ? message.substring(8) : "Image");
        }
    }

    // ---------------------------------------------------------------- images

    /** Draws a picture of a barcode; BMP and TIFF in turn, video frames in BMP, or JPEG. */
    void sendImage(String title) throws IOException {
        int n = ++imageCount;
        BufferedImage img = new BufferedImage(160, 120, BufferedImage.TYPE_BYTE_GRAY);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, 160, 120);
        g.setColor(Color.black);
        for (int x = 20, i = 0; x < 140; i++) {
            int w = 1 + (i * 7 + n) % 3;
            g.fillRect(x, 30, w, 50);
            x += w + 1 + (i * 5 + n) % 3;
        }
        g.setFont(new Font("Dialog", Font.BOLD, 12));
        g.drawString(title + " " + n, 20, 100);
        g.dispose();
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        ImageIO.write(img, jpeg ? "jpeg" : n % 2 == 1 || title.equals("Video") ? "bmp" : "tiff", data);
        reply("IMAGE");
        sendXmodem(data.toByteArray());
    }

    // ---------------------------------------------------------------- XMODEM-1K

    /**
     * Receives with XMODEM-1K (CRC-16): asks with 'C', checks each block's number and CRC, answers
     * ACK, or NAK on a bad block, and ACK on EOT. Other bytes before a block are ignored.
     * @return the data with its padding, null when the transfer fails
     */
    byte[] receiveXmodem() throws IOException {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        int expected = 1, c = -1;
        for (int tries = 0; tries < 30 && c != STX && c != SOH; tries++) {
            out.write('C');
            out.flush();
            long deadline = System.currentTimeMillis() + 1000;
            do
                c = read(deadline - System.currentTimeMillis());
            while (c >= 0 && c != STX && c != SOH);
        }
        while (c == STX || c == SOH) {
            byte[] block = new byte[c == STX ? 1024 : 128];
            int n = read(1000), m = read(1000);
            boolean good = n >= 0 && m >= 0 && n + m == 255;
            for (int i = 0; i < block.length && good; i++) {
                int b = read(1000);
                good = b >= 0;
                block[i] = (byte) b;
            }
            int hi = good ? read(1000) : -1, lo = good ? read(1000) : -1;
            good = good && lo >= 0 && ((hi << 8) | lo) == crc16(block, 0, block.length);
            if (!good) {
                while (read(200) >= 0)
                    ; // drop the rest of the bad block
                out.write(NAK);
            } else if (n == (expected & 0xFF)) {
                data.write(block);
                expected++;
                out.write(ACK);
            } else if (n == ((expected - 1) & 0xFF))
                out.write(ACK); // the block again
            else {
                out.write(CAN);
                out.flush();
                return null;
            }
            out.flush();
            do
                c = read(10000);
            while (c >= 0 && c != STX && c != SOH && c != EOT);
            if (c == EOT) {
                out.write(ACK);
                out.flush();
                return data.toByteArray();
            }
        }
        return null;
    }

    static int crc16(byte[] data, int off, int len) {
        int crc = 0;
        for (int i = off; i < off + len; i++) {
            crc ^= (data[i] & 0xFF) << 8;
            for (int b = 0; b < 8; b++)
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
        }
        return crc & 0xFFFF;
    }

    /**
     * Sends data and one CR with XMODEM-1K, padded with 0x1A. Bytes other than the receiver's 'C'
     * that come before the transfer are read again after it, as commands.
     */
    boolean sendXmodem(byte[] payload) throws IOException {
        byte[] data = new byte[payload.length + 1];
        System.arraycopy(payload, 0, data, 0, payload.length);
        data[payload.length] = '\r';
        int c;
        long deadline = System.currentTimeMillis() + 20000;
        StringBuilder before = new StringBuilder();
        do {
            c = read(deadline - System.currentTimeMillis());
            if (c < 0)
                return false;
            if (c != 'C' && c != ACK)
                before.append((char) c);
        } while (c != 'C');
        pending.append(before);
        int blocks = (data.length + 1023) / 1024;
        for (int b = 0; b < blocks; b++) {
            byte[] block = new byte[1024];
            java.util.Arrays.fill(block, (byte) 0x1A);
            System.arraycopy(data, b * 1024, block, 0, Math.min(1024, data.length - b * 1024));
            int crc = crc16(block, 0, 1024);
            int tries = 0;
            do {
                if (++tries > 10)
                    return false;
                out.write(STX);
                out.write((b + 1) & 0xFF);
                out.write(255 - ((b + 1) & 0xFF));
                out.write(block);
                out.write(crc >> 8);
                out.write(crc & 0xFF);
                out.flush();
                do
                    c = read(10000);
                while (c == 'C');
                if (c == CAN || c < 0)
                    return false;
            } while (c != ACK);
        }
        for (int tries = 0; tries < 10; tries++) {
            out.write(EOT);
            out.flush();
            if (read(5000) == ACK)
                return true;
        }
        return false;
    }
}
