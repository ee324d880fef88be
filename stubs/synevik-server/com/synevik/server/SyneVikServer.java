// Stand-in for the SyneVik chat server (the support chat's service, which we don't have): answers the chat SDK's REST calls and socket on 127.0.0.1, keeping what it is sent.
package com.synevik.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * An in-memory chat server: devices register and get a customer, sign in for a token, create
 * chats, send and list messages, read them and sign out; the socket tells the customer of what
 * agents write. The agent side is {@link #postAgentMessage} or POST /agent/chats/{id}/messages
 * {"text": "..."}; GET /agent/chats lists every chat with its messages.
 */
public final class SyneVikServer implements Closeable {

    /** One chat message as stored. */
    public static final class Message {
        public final int id;
        public final int chatId;
        public final String uuid;
        public final String text;
        public final String from;
        public final long createdAt;
        volatile boolean read;

        Message(int id, int chatId, String uuid, String text, String from, long createdAt) {
            this.id = id;
            this.chatId = chatId;
            this.uuid = uuid;
            this.text = text;
            this.from = from;
            this.createdAt = createdAt;
        }

        public boolean isRead() {
            return read;
        }
    }

    private static final class Customer {
        final int id;
        final String organization;
        JsonObject data = new JsonObject();
        boolean signedIn;

        Customer(int id, String organization) {
            this.id = id;
            this.organization = organization;
        }
    }

    private static final class Chat {
        final int id;
        final int customerId;
        final long createdAt;
        final List<Message> messages = new CopyOnWriteArrayList<>();
        int status = 1;
        Integer rating;

        Chat(int id, int customerId, long createdAt) {
            this.id = id;
            this.customerId = customerId;
            this.createdAt = createdAt;
        }
    }

    private static final int AGENT_ID = 1;
    private static final String AGENT_NAME = "Support";

    private final Gson gson = new Gson();
    private final ServerSocket serverSocket;
    private final ScheduledExecutorService pinger = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "synevik-server-ping");
        thread.setDaemon(true);
        return thread;
    });
    private final Map<Integer, Customer> customers = new LinkedHashMap<>();
    private final Map<Integer, Integer> devices = new LinkedHashMap<>();
    private final Map<String, Integer> tokens = new LinkedHashMap<>();
    private final Map<Integer, Chat> chats = new LinkedHashMap<>();
    private final List<WebSocketPeer> peers = new CopyOnWriteArrayList<>();
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private final List<Integer> signedOut = new CopyOnWriteArrayList<>();
    private int nextId = 100;

    /** Listens on 127.0.0.1; port 0 takes a free port, see {@link #getAddress()}. */
    public SyneVikServer(int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(this::accept, "synevik-server");
        acceptor.setDaemon(true);
        acceptor.start();
        pinger.scheduleAtFixedRate(() -> {
            for (WebSocketPeer peer : peers) peer.ping();
        }, 20, 20, TimeUnit.SECONDS);
    }

    /** The address to point the SDK at: http://127.0.0.1:port */
    public String getAddress() {
        return "http://127.0.0.1:" + serverSocket.getLocalPort();
    }

    @Override
    public void close() throws IOException {
        pinger.shutdownNow();
        for (WebSocketPeer peer : peers) peer.close();
        serverSocket.close();
    }

    // ---------- What the server was sent (for tests and the agent side) ----------

    /** "METHOD /path" of every request, in order. */
    public List<String> getRequests() {
        return new ArrayList<>(requests);
    }

    /** The customers that signed out, in order. */
    public List<Integer> getSignedOutCustomers() {
        return new ArrayList<>(signedOut);
    }

    public synchronized List<Integer> getChatIds() {
        return new ArrayList<>(chats.keySet());
    }

    public synchronized List<Message> getMessages(int chatId) {
        Chat chat = chats.get(chatId);
        return chat == null ? Collections.emptyList() : new ArrayList<>(chat.messages);
    }

    /** True while the customer has a socket connection registered. */
    public boolean isConnected(int customerId) {
        for (WebSocketPeer peer : peers) if (peer.open && peer.customerId == customerId) return true;
        return false;
    }

    /**
     * An agent writes in a chat: the message is stored unread and the customer's socket hears of it.
     * Returns the message, or null for an unknown chat.
     */
    public Message postAgentMessage(int chatId, String text) {
        Message message;
        Customer customer;
        synchronized (this) {
            Chat chat = chats.get(chatId);
            if (chat == null) return null;
            message = new Message(nextId++, chatId, UUID.randomUUID().toString(), text, "agent", System.currentTimeMillis());
            chat.messages.add(message);
            customer = customers.get(chat.customerId);
        }
        notifyCustomer(customer, "message[%s][%d].added", messageJson(message));
        JsonObject unread = new JsonObject();
        unread.addProperty("chat", chatId);
        unread.addProperty("count", unreadMessages(chatId));
        notifyCustomer(customer, "chat[%s][%d].unreadMessagesCount", unread);
        JsonObject counters = new JsonObject();
        counters.addProperty("count", unreadChats(customer.id));
        notifyCustomer(customer, "navCounters[%s][%d].changed", counters);
        return message;
    }

    // ---------- Connections ----------

    private void accept() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                Thread thread = new Thread(() -> handle(socket), "synevik-server-connection");
                thread.setDaemon(true);
                thread.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void handle(Socket socket) {
        try (Socket s = socket) {
            InputStream in = s.getInputStream();
            String requestLine = readLine(in);
            if (requestLine == null || requestLine.isEmpty()) return;
            Map<String, String> headers = new LinkedHashMap<>();
            for (String line = readLine(in); line != null && !line.isEmpty(); line = readLine(in)) {
                int colon = line.indexOf(':');
                if (colon > 0) headers.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
            }
            String[] parts = requestLine.split(" ");
            String method = parts[0];
            String target = parts.length > 1 ? parts[1] : "/";
            if ("websocket".equalsIgnoreCase(headers.get("upgrade"))) {
                requests.add(method + " " + target.split("\\?")[0]);
                WebSocketPeer.serve(s, headers.get("sec-websocket-key"), in, socketEvents);
                return;
            }
            int length = headers.containsKey("content-length") ? Integer.parseInt(headers.get("content-length")) : 0;
            byte[] body = in.readNBytes(length);
            Response response;
            try {
                response = route(method, target, headers, new String(body, StandardCharsets.UTF_8));
            } catch (RuntimeException e) {
                response = new Response(400, error(e.toString()));
            }
            write(s.getOutputStream(), response);
        } catch (IOException ignored) {
            // The client went away.
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = in.read(); c >= 0; c = in.read()) {
            if (c == '\n') return line.toString(StandardCharsets.UTF_8.name()).replace("\r", "");
            line.write(c);
        }
        return line.size() == 0 ? null : line.toString(StandardCharsets.UTF_8.name());
    }

    private static void write(OutputStream out, Response response) throws IOException {
        byte[] body = response.body == null ? new byte[0] : response.body.toString().getBytes(StandardCharsets.UTF_8);
        String head = "HTTP/1.1 " + response.code + " " + (response.code < 300 ? "OK" : "Error") + "\r\n"
                + "Content-Type: application/json; charset=utf-8\r\n"
                + "Content-Length: " + body.length + "\r\nConnection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.US_ASCII));
        out.write(body);
        out.flush();
    }

    private static final class Response {
        final int code;
        final JsonElement body;

        Response(int code, JsonElement body) {
            this.code = code;
            this.body = body;
        }
    }

    private static Response ok(JsonElement body) {
        return new Response(200, body == null ? new JsonObject() : body);
    }

    private static JsonObject error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("error", message);
        return error;
    }

    // ---------- REST ----------

    private Response route(String method, String target, Map<String, String> headers, String body) {
        String path = target.split("\\?")[0];
        requests.add(method + " " + path);
        String organization = headers.getOrDefault("x-synevik-organization", "");
        Matcher m;

        if (path.startsWith("/agent/")) return routeAgent(method, path, body);

        if (method.equals("GET") && (m = match("/api/applications/(\\d+)", path)) != null) {
            JsonObject app = new JsonObject();
            app.addProperty("id", Integer.parseInt(m.group(1)));
            app.addProperty("chatEnabled", true);
            app.addProperty("teamOnline", true);
            app.addProperty("knowledgeBase", false);
            return ok(app);
        }
        if (method.equals("POST") && path.equals("/api/devices")) return ok(registerDevice(organization, body));
        if (method.equals("POST") && path.equals("/api/auth/devices")) return signIn(body);
        if (method.equals("GET") && path.equals("/api/departments")) {
            JsonObject departments = new JsonObject();
            departments.add("departments", new JsonArray());
            return ok(departments);
        }

        Customer customer = customerOf(headers.get("authorization"));
        if (customer == null) return new Response(401, error("unauthorized"));

        if (method.equals("PUT") && (m = match("/api/customers/(\\d+)", path)) != null) return ok(updateCustomer(customer, body));
        if (method.equals("POST") && path.equals("/api/customers/online")) return ok(null);
        if (method.equals("POST") && path.matches("/api/customers/\\d+/events")) return ok(null);
        if (method.equals("POST") && path.equals("/api/customers/logout")) {
            synchronized (this) {
                customer.signedIn = false;
                tokens.values().removeIf(id -> id == customer.id);
            }
            signedOut.add(customer.id);
            for (WebSocketPeer peer : peers) if (peer.customerId == customer.id) peer.close();
            return ok(null);
        }
        if (method.equals("GET") && path.equals("/api/customers/chats/unread")) {
            JsonObject data = new JsonObject();
            data.addProperty("count", unreadChats(customer.id));
            JsonObject response = new JsonObject();
            response.add("data", data);
            return ok(response);
        }
        if (method.equals("POST") && path.equals("/api/chats")) return createChat(customer, body);
        if (method.equals("POST") && path.equals("/api/chats/search")) {
            JsonArray list = new JsonArray();
            synchronized (this) {
                for (Chat chat : chats.values()) if (chat.customerId == customer.id) list.add(chatJson(chat));
            }
            JsonObject response = new JsonObject();
            response.add("chats", list);
            return ok(response);
        }
        if ((m = match("/api/chats/(\\d+)(/.*)?", path)) != null) {
            Chat chat;
            synchronized (this) {
                chat = chats.get(Integer.parseInt(m.group(1)));
            }
            if (chat == null || chat.customerId != customer.id) return new Response(404, error("chat_not_found"));
            String rest = m.group(2) == null ? "" : m.group(2);
            return routeChat(method, rest, chat, customer, body);
        }
        if (method.equals("POST") && path.equals("/api/files")) {
            JsonObject file = new JsonObject();
            String name = UUID.randomUUID().toString();
            file.addProperty("cdnName", name);
            file.addProperty("url", getAddress() + "/files/" + name);
            return ok(file);
        }
        return new Response(404, error("not_found"));
    }

    private Response routeChat(String method, String rest, Chat chat, Customer customer, String body) {
        if (method.equals("GET") && rest.isEmpty()) return ok(wrap("chat", chatJson(chat)));
        if (method.equals("PUT") && rest.isEmpty()) {
            JsonObject update = JsonParser.parseString(body).getAsJsonObject();
            synchronized (this) {
                if (update.has("status")) chat.status = update.get("status").getAsInt();
                if (update.has("rating")) chat.rating = update.get("rating").getAsInt();
            }
            return ok(wrap("chat", chatJson(chat)));
        }
        if (method.equals("GET") && rest.equals("/messages")) {
            JsonArray list = new JsonArray();
            for (Message message : chat.messages) list.add(messageJson(message));
            return ok(wrap("messages", list));
        }
        if (method.equals("POST") && rest.equals("/messages")) {
            Message message = store(chat, JsonParser.parseString(body).getAsJsonObject());
            return ok(wrap("message", messageJson(message)));
        }
        if (method.equals("POST") && rest.equals("/read")) {
            for (Message message : chat.messages) if (message.from.equals("agent")) message.read = true;
            return ok(null);
        }
        return new Response(404, error("not_found"));
    }

    /** The agent side: POST /agent/chats/{id}/messages {"text": ...}; GET /agent/chats. */
    private Response routeAgent(String method, String path, String body) {
        Matcher m;
        if (method.equals("POST") && (m = match("/agent/chats/(\\d+)/messages", path)) != null) {
            String text = JsonParser.parseString(body).getAsJsonObject().get("text").getAsString();
            Message message = postAgentMessage(Integer.parseInt(m.group(1)), text);
            return message == null ? new Response(404, error("chat_not_found")) : ok(wrap("message", messageJson(message)));
        }
        if (method.equals("GET") && path.equals("/agent/chats")) {
            JsonArray list = new JsonArray();
            synchronized (this) {
                for (Chat chat : chats.values()) {
                    JsonObject item = chatJson(chat);
                    JsonArray messages = new JsonArray();
                    for (Message message : chat.messages) messages.add(messageJson(message));
                    item.add("messages", messages);
                    item.addProperty("customerSignedIn", customers.get(chat.customerId).signedIn);
                    list.add(item);
                }
            }
            return ok(wrap("chats", list));
        }
        return new Response(404, error("not_found"));
    }

    private synchronized JsonObject registerDevice(String organization, String body) {
        JsonObject data = JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data");
        int deviceId = data.has("attributes") && data.getAsJsonObject("attributes").has("deviceId")
                ? data.getAsJsonObject("attributes").get("deviceId").getAsInt() : nextId++;
        Customer customer = new Customer(nextId++, organization);
        JsonObject user = customerData(data);
        if (user != null) customer.data = user;
        customers.put(customer.id, customer);
        devices.put(deviceId, customer.id);
        return deviceJson(deviceId, customer);
    }

    private synchronized JsonObject updateCustomer(Customer customer, String body) {
        JsonObject data = JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data");
        JsonObject user = data == null ? null : customerData(data);
        if (user != null) customer.data = user;
        int deviceId = -1;
        for (Map.Entry<Integer, Integer> device : devices.entrySet()) if (device.getValue() == customer.id) deviceId = device.getKey();
        return deviceJson(deviceId, customer);
    }

    private static JsonObject customerData(JsonObject device) {
        JsonObject relationships = device.getAsJsonObject("relationships");
        if (relationships == null || !relationships.has("customer")) return null;
        JsonElement user = relationships.getAsJsonObject("customer").get("data");
        return user != null && user.isJsonObject() ? user.getAsJsonObject() : null;
    }

    private JsonObject deviceJson(int deviceId, Customer customer) {
        JsonObject user = customer.data.deepCopy();
        user.addProperty("id", customer.id);
        user.addProperty("blocked", false);
        JsonObject data = new JsonObject();
        data.addProperty("id", deviceId);
        data.addProperty("type", "devices");
        data.add("relationships", wrap("customer", wrap("data", user)));
        return wrap("data", data);
    }

    private synchronized Response signIn(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        Integer customerId = form.containsKey("device") ? devices.get(Integer.parseInt(form.get("device"))) : null;
        if (customerId == null && form.containsKey("customer")) customerId = Integer.parseInt(form.get("customer"));
        Customer customer = customerId == null ? null : customers.get(customerId);
        if (customer == null) return new Response(401, error("unauthorized"));
        customer.signedIn = true;
        String token = UUID.randomUUID().toString();
        tokens.put(token, customer.id);
        JsonObject data = new JsonObject();
        data.addProperty("accessToken", token);
        data.addProperty("refreshToken", UUID.randomUUID().toString());
        data.addProperty("expiresIn", 3600);
        return ok(wrap("data", data));
    }

    private synchronized Customer customerOf(String authorization) {
        if (authorization == null || !authorization.startsWith("Bearer ")) return null;
        Integer id = tokens.get(authorization.substring("Bearer ".length()).trim());
        return id == null ? null : customers.get(id);
    }

    private Response createChat(Customer customer, String body) {
        JsonObject request = JsonParser.parseString(body).getAsJsonObject();
        Chat chat;
        synchronized (this) {
            chat = new Chat(nextId++, customer.id, System.currentTimeMillis());
            chats.put(chat.id, chat);
        }
        JsonArray messages = request.getAsJsonArray("messages");
        if (messages != null) for (JsonElement message : messages) store(chat, message.getAsJsonObject());
        JsonObject json = chatJson(chat);
        notifyCustomer(customer, "chat[%s][%d].added", json);
        return ok(wrap("chat", json));
    }

    private Message store(Chat chat, JsonObject sent) {
        String text = sent.has("text") ? sent.get("text").getAsString() : "";
        String uuid = sent.has("uuid") ? sent.get("uuid").getAsString() : UUID.randomUUID().toString();
        Message message;
        synchronized (this) {
            message = new Message(nextId++, chat.id, uuid, text, "customer", System.currentTimeMillis());
        }
        message.read = true;
        chat.messages.add(message);
        return message;
    }

    private int unreadMessages(int chatId) {
        Chat chat;
        synchronized (this) {
            chat = chats.get(chatId);
        }
        int count = 0;
        if (chat != null) for (Message message : chat.messages) if (message.from.equals("agent") && !message.read) count++;
        return count;
    }

    private synchronized int unreadChats(int customerId) {
        int count = 0;
        for (Chat chat : chats.values()) if (chat.customerId == customerId && unreadMessages(chat.id) > 0) count++;
        return count;
    }

    private JsonObject messageJson(Message message) {
        JsonObject json = new JsonObject();
        json.addProperty("id", message.id);
        json.addProperty("chat", message.chatId);
        json.addProperty("uuid", message.uuid);
        json.addProperty("text", message.text);
        json.addProperty("type", "message");
        json.addProperty("from", message.from);
        json.addProperty("createdAt", message.createdAt);
        json.addProperty("read", message.read);
        if (message.from.equals("agent")) json.add("author", agentJson());
        return json;
    }

    private static JsonObject agentJson() {
        JsonObject agent = new JsonObject();
        agent.addProperty("id", AGENT_ID);
        agent.addProperty("name", AGENT_NAME);
        agent.addProperty("type", "agent");
        return agent;
    }

    private JsonObject chatJson(Chat chat) {
        JsonObject json = new JsonObject();
        json.addProperty("id", chat.id);
        json.addProperty("status", chat.status);
        json.addProperty("createdAt", chat.createdAt);
        json.addProperty("unreadMessages", unreadMessages(chat.id));
        json.addProperty("broadcast", false);
        if (!chat.messages.isEmpty()) json.add("lastMessage", messageJson(chat.messages.get(chat.messages.size() - 1)));
        for (Message message : chat.messages) {
            if (message.from.equals("agent")) {
                json.add("agent", agentJson());
                break;
            }
        }
        return json;
    }

    private static JsonObject wrap(String key, JsonElement value) {
        JsonObject json = new JsonObject();
        json.add(key, value);
        return json;
    }

    private static Matcher match(String regex, String path) {
        Matcher m = Pattern.compile(regex).matcher(path);
        return m.matches() ? m : null;
    }

    // ---------- Socket ----------

    private void notifyCustomer(Customer customer, String eventPattern, JsonObject payload) {
        if (customer == null) return;
        String event = String.format(java.util.Locale.ROOT, eventPattern, customer.organization, customer.id);
        String json = gson.toJson(payload);
        for (WebSocketPeer peer : peers) {
            if (peer.open && peer.subscriptions.contains(event)) peer.emit(event, json);
        }
    }

    private final WebSocketPeer.Events socketEvents = new WebSocketPeer.Events() {
        @Override
        public void onEvent(WebSocketPeer peer, String name, String argument) {
            JsonObject json = JsonParser.parseString(argument).getAsJsonObject();
            if (name.equals("register")) {
                Customer customer = json.has("secret") && !json.get("secret").isJsonNull()
                        ? customerOf("Bearer " + json.get("secret").getAsString()) : null;
                peer.customerId = customer == null ? -1 : customer.id;
                if (!peers.contains(peer)) peers.add(peer);
            } else if (name.equals("subscribe") && json.has("event_id")) {
                peer.subscriptions.add(json.get("event_id").getAsString());
            }
        }

        @Override
        public void onClosed(WebSocketPeer peer) {
            peers.remove(peer);
        }
    };
}
