// Stand-in for the SyneVik chat server's socket side (socket.io 4 over WebSocket); part of the chat server stand-in.
package com.synevik.server;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One socket.io client on a WebSocket: Engine.IO 4 packets ("0" open, "2"/"3" ping/pong, "4"
 * message) carrying Socket.IO 5 packets ("0" connect, "2" event). Keeps the event names the client
 * subscribed to and who it registered as.
 */
final class WebSocketPeer {
    private static final String GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";

    private final Socket socket;
    private final OutputStream out;
    private final String sid = UUID.randomUUID().toString();
    final Set<String> subscriptions = ConcurrentHashMap.newKeySet();
    volatile int customerId = -1;
    volatile boolean open = true;

    interface Events {
        /** A Socket.IO event from the client: its name and JSON argument. */
        void onEvent(WebSocketPeer peer, String name, String argument);

        void onClosed(WebSocketPeer peer);
    }

    private WebSocketPeer(Socket socket) throws IOException {
        this.socket = socket;
        this.out = socket.getOutputStream();
    }

    /** Answers the upgrade request, then reads frames until the client leaves. */
    static void serve(Socket socket, String key, InputStream in, Events events) throws IOException {
        WebSocketPeer peer = new WebSocketPeer(socket);
        String accept;
        try {
            accept = Base64.getEncoder().encodeToString(
                    MessageDigest.getInstance("SHA-1").digest((key + GUID).getBytes(StandardCharsets.US_ASCII)));
        } catch (Exception e) {
            throw new IOException(e);
        }
        peer.out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        peer.out.flush();
        peer.send("0{\"sid\":\"" + peer.sid + "\",\"upgrades\":[],\"pingInterval\":25000,\"pingTimeout\":60000,\"maxPayload\":1000000}");
        try {
            peer.read(new DataInputStream(in), events);
        } finally {
            peer.open = false;
            events.onClosed(peer);
            socket.close();
        }
    }

    private void read(DataInputStream in, Events events) throws IOException {
        ByteArrayOutputStream message = new ByteArrayOutputStream();
        while (open) {
            int first = in.read();
            if (first < 0) return;
            int opcode = first & 0x0F;
            boolean fin = (first & 0x80) != 0;
            int second = in.readUnsignedByte();
            long length = second & 0x7F;
            if (length == 126) length = in.readUnsignedShort();
            else if (length == 127) length = in.readLong();
            byte[] mask = new byte[4];
            if ((second & 0x80) != 0) in.readFully(mask);
            byte[] payload = new byte[(int) length];
            in.readFully(payload);
            // Unmasked client frames are accepted here and read as they are, whereas RFC 6455
            // requires a server to fail the connection when a client frame is not masked.
            for (int i = 0; i < payload.length; i++) payload[i] ^= mask[i % 4];
            switch (opcode) {
                case 0x8:
                    frame(0x8, new byte[0]);
                    return;
                case 0x9:
                    frame(0xA, payload);
                    break;
                case 0xA:
                    break;
                default:
                    message.write(payload);
                    if (fin) {
                        onPacket(message.toString(StandardCharsets.UTF_8.name()), events);
                        message.reset();
                    }
            }
        }
    }

    /** An Engine.IO packet from the client. */
    private void onPacket(String packet, Events events) throws IOException {
        if (packet.isEmpty()) return;
        switch (packet.charAt(0)) {
            case '2':
                send("3" + packet.substring(1));
                break;
            case '4':
                onSocketIoPacket(packet.substring(1), events);
                break;
            case '1':
                open = false;
                break;
            default:
                break;
        }
    }

    private void onSocketIoPacket(String packet, Events events) throws IOException {
        if (packet.startsWith("0")) {
            // Any CONNECT packet gets a reply for the main namespace with no auth handling,
            // whereas a real Socket.IO server answers each namespace separately and prefixes
            // "/name," for the others.
            send("40{\"sid\":\"" + UUID.randomUUID() + "\"}");
        } else if (packet.startsWith("2")) {
            // 2["name",{...}] or 2<ack id>["name",{...}]
            int start = packet.indexOf('[');
            if (start < 0) return;
            com.google.gson.JsonArray array = com.google.gson.JsonParser.parseString(packet.substring(start)).getAsJsonArray();
            String name = array.get(0).getAsString();
            String argument = array.size() > 1 ? array.get(1).toString() : "{}";
            // An ack id in the packet is dropped, so no "3<id>[...]" acknowledgement ever goes
            // back to the client, whereas Socket.IO sends one when the handler acknowledges.
            events.onEvent(this, name, argument);
        }
    }

    /** Sends a Socket.IO event with a JSON argument. */
    void emit(String name, String jsonArgument) {
        try {
            send("42[" + new com.google.gson.JsonPrimitive(name) + "," + jsonArgument + "]");
        } catch (IOException e) {
            open = false;
        }
    }

    void ping() {
        try {
            send("2");
        } catch (IOException e) {
            open = false;
        }
    }

    private void send(String text) throws IOException {
        frame(0x1, text.getBytes(StandardCharsets.UTF_8));
    }

    private synchronized void frame(int opcode, byte[] payload) throws IOException {
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(0x80 | opcode);
        if (payload.length < 126) {
            frame.write(payload.length);
        } else if (payload.length < 65536) {
            frame.write(126);
            frame.write(payload.length >> 8);
            frame.write(payload.length & 0xFF);
        } else {
            frame.write(127);
            for (int i = 7; i >= 0; i--) frame.write((int) ((long) payload.length >> (8 * i)) & 0xFF);
        }
        frame.write(payload);
        out.write(frame.toByteArray());
        out.flush();
    }

    void close() {
        open = false;
        try {
            socket.close();
        } catch (IOException ignored) {
            // already closed
        }
    }
}
