/*
 * Stand-in for czbb's device platform, written for this project from the app's netty package
 * (NettyManager, readHandler, CmdReadheadler, MineEncoder/MineDecoder): a plain TCP server on
 * 127.0.0.1:16806 speaking frames of (seq, cmd, len) big-endian ints + a sample.demo.ProtoDemo body.
 * It plays a plain device for every bound mid: online unless a test says otherwise, and a player
 * that follows the pipeline commands 130000-130011 and reports its state as 130012 (times in ms, songs of 3 min)
 * after each command and every TICK_MS while a list is loaded (playing or paused), moving on through its
 * songs as it plays; after the list ends it goes quiet.
 */
package stubs.server;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.buffer.ByteBuf;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;
import io.netty.util.concurrent.DefaultThreadFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.TimeUnit;

import sample.demo.ProtoDemo;
import sample.demo.ProtoDemoheader;

class NettyStandIn {
    static final int PORT = Integer.getInteger("stubs.server.nettyPort", 16806);
    private static final int OK = 1; // errorCode the app reads as success
    private static final int SONG_MS = 180000; // every song of the plain player lasts 3 minutes
    // a device with a list loaded reports its state this often (wall clock; under the tests the app's
    // clock runs up to 10 times faster, and the app closes a player silent for 10 s of its time)
    private static final long TICK_MS = 500;

    /** The plain device's player. */
    static final class Player {
        boolean online = true;
        boolean busy; // in a call with someone else
        String songlist = "";
        final List<String> names = new ArrayList<>(); // of the songs in the list
        int count;
        int position;
        boolean loaded; // a list is loaded (playing or paused): the device reports its state
        boolean playing;
        int playpos;
        long since; // when playpos was brought up to date (wall clock, ms)
        int volume = 50;
        int mode;
        String sleep = "0";
    }

    private final CzbbApi api;
    /** Logged-in app links -> their user's token. */
    private final Map<Channel, String> sessions = new ConcurrentHashMap<>();
    private final Map<String, Player> players = new HashMap<>();
    private final Map<Integer, Integer> counts = new HashMap<>();
    private final Map<Integer, String> lastBodies = new HashMap<>();
    private final Map<String, List<ProtoDemo.EduMessage>> chats = new HashMap<>(); // mid -> family chat, oldest first
    private EventLoopGroup group;
    private boolean hung; // the platform hangs: heartbeats go unanswered

    NettyStandIn(CzbbApi api) {
        this.api = api;
    }

    synchronized void start() {
        if (group != null) {
            return;
        }
        group = new NioEventLoopGroup(1, new DefaultThreadFactory("stand-in-netty", true));
        new ServerBootstrap().group(group).channel(NioServerSocketChannel.class)
                .childHandler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) {
                        ch.pipeline().addLast(new LengthFieldBasedFrameDecoder(1 << 20, 8, 4))
                                .addLast(new SimpleChannelInboundHandler<ByteBuf>() {
                                    @Override
                                    protected void channelRead0(ChannelHandlerContext ctx, ByteBuf in) throws Exception {
                                        in.readInt();
                                        int cmd = in.readInt();
                                        byte[] body = new byte[in.readInt()];
                                        in.readBytes(body);
                                        receive(ctx.channel(), cmd, body);
                                    }

                                    @Override
                                    public void channelInactive(ChannelHandlerContext ctx) {
                                        sessions.remove(ctx.channel());
                                    }
                                });
                    }
                }).bind(StandInServer.HOST, PORT).syncUninterruptibly();
        group.scheduleAtFixedRate(this::tick, TICK_MS, TICK_MS, TimeUnit.MILLISECONDS);
    }

    /** Every TICK_MS a device with a list loaded plays on and reports its state; the last report when the list ends. */
    private synchronized void tick() {
        for (Map.Entry<String, Player> e : players.entrySet()) {
            Player p = e.getValue();
            if (p.loaded) {
                advance(p);
                if (p.online) {
                    report(e.getKey(), p);
                }
            }
        }
    }

    /**
     * Brings the player up to now: playing, it moved on by the time since; at the end of a song it
     * plays the same one again (mode 2), a random one (3) or the next, after the last the first
     * (1) or none (the list ends).
     */
    private void advance(Player p) {
        long now = System.currentTimeMillis();
        if (p.playing) {
            p.playpos += (int) (now - p.since);
            if (p.playpos >= SONG_MS) {
                p.playpos = 0;
                if (p.mode == 3) {
                    p.position = ThreadLocalRandom.current().nextInt(p.count);
                } else if (p.mode != 2 && ++p.position == p.count) {
                    p.position = 0;
                    p.playing = p.mode == 1;
                    p.loaded = p.playing;
                }
            }
        }
        p.since = now;
    }

    synchronized void reset() {
        drop();
        hung = false;
        players.clear();
        counts.clear();
        lastBodies.clear();
        chats.clear();
    }

    synchronized int frames(int cmd) {
        return counts.getOrDefault(cmd, 0);
    }

    /** The last body of this command, as protobuf text of the message the app sends with it. */
    synchronized String last(int cmd) {
        return lastBodies.getOrDefault(cmd, "");
    }

    /** Closes every app link (the platform drops them); returns how many there were. */
    int drop() {
        int n = sessions.size();
        for (Channel c : sessions.keySet()) {
            c.close();
        }
        sessions.clear();
        return n;
    }

    synchronized void setOnline(String mid, boolean online) {
        player(mid).online = online;
        for (Channel c : sessions.keySet()) {
            send(c, ProtoDemoheader.eCommand.CMD_PUSH_CLIENT_STATUS_CHANGES_VALUE, clients(mid));
        }
    }

    /** A line of the family chat of a device, stamped with its version (the time). */
    private void chat(String mid, ProtoDemo.EduMessage.Builder m) {
        List<ProtoDemo.EduMessage> list = chats.computeIfAbsent(mid, k -> new ArrayList<>());
        long last = list.isEmpty() ? 0 : list.get(list.size() - 1).getTimestamp();
        list.add(m.setTimestamp(Math.max(System.currentTimeMillis(), last + 1)).build());
    }

    /** The robot says something in the family chat; the app links are told the chat's newest version (150001). */
    synchronized void robotSays(String mid, String text) {
        ProtoDemo.EduGroupChat line = ProtoDemo.EduGroupChat.newBuilder().setGroupId(mid).setListeningType("chat").setContent(text)
                .setFromClient(ProtoDemo.EduBriefClient.newBuilder().setClient(ProtoDemoheader.eClient.CLIENT_DEVICE)
                        .setIdentity(ProtoDemoheader.eIdentity.IDEN_ROBOT).setId(mid)).build();
        chat(mid, ProtoDemo.EduMessage.newBuilder().setType(ProtoDemoheader.eMessage.MSG_BABY_MOOD).setCmd(ProtoDemoheader.eCommand.CMD_GROUP_CHAT_VALUE)
                .setId(java.util.UUID.randomUUID().toString().replace("-", "")).setMsg(line.toByteString()));
        ProtoDemo.EduMessage last = chats.get(mid).get(chats.get(mid).size() - 1);
        byte[] versions = ProtoDemo.EduMessageVersionList.newBuilder().setErrorCode(OK).addMsgVersions(ProtoDemo.EduMessageVersion.newBuilder()
                .setType(ProtoDemoheader.eMessage.MSG_BABY_MOOD).setId(mid).setLastestMessageId(last.getId())
                .setLastestVersion(last.getTimestamp())).build().toByteArray();
        for (Channel c : sessions.keySet()) {
            send(c, ProtoDemoheader.eCommand.CMD_PUSH_LATEST_MESSAGE_VALUE, versions);
        }
    }

    /**
     * A page of the chat (110014): the newest maxCount lines below maxVersion (0 = none), newest
     * first; an empty chat gets no answer.
     */
    private void pull(Channel ch, ProtoDemo.EduPullMessage pull) {
        ProtoDemo.EduMessageList.Builder page = ProtoDemo.EduMessageList.newBuilder().setErrorCode(OK);
        List<ProtoDemo.EduMessage> list = chats.getOrDefault(pull.getId(), new ArrayList<>());
        for (int i = list.size() - 1; i >= 0 && page.getMsgsCount() < Math.max(1, pull.getMaxCount()); i--) {
            if (pull.getMaxVersion() == 0 || list.get(i).getTimestamp() <= pull.getMaxVersion()) {
                page.addMsgs(list.get(i));
            }
        }
        if (page.getMsgsCount() > 0) {
            send(ch, ProtoDemoheader.eCommand.CMD_PULL_MESSAGES_VALUE, page.build().toByteArray());
        }
    }

    synchronized void setHung(boolean hung) {
        this.hung = hung;
    }

    synchronized void setBusy(String mid, boolean busy) {
        player(mid).busy = busy;
    }

    /**
     * The app rings a device up (110010); the platform answers 110011 with the peers' TUTK uids and
     * errorCode 1, 129 when the device is offline, 136 when it is in another call.
     */
    private void ring(Channel ch, ProtoDemo.EduRingUp ring) {
        String mid = ring.getToClient().getId();
        Player p = player(mid);
        int error = !p.online || !api.hasDevice(mid) ? 129 : p.busy ? 136 : OK;
        ProtoDemo.EduRingUp.Builder reply = ring.toBuilder().setErrorCode(error);
        reply.getFromClientBuilder().setPeerUid("APPUID" + ring.getFromClient().getId()).setPtopSession("1");
        reply.getToClientBuilder().setPeerUid("DEVUID" + mid).setPtopSession("1");
        send(ch, ProtoDemoheader.eCommand.CMD_RING_UP_ACK_VALUE, reply.build().toByteArray());
    }

    /** The device rings its users up (110010 to every app link); returns the links rung. */
    synchronized int ringApps(String mid) {
        ProtoDemo.EduRingUp.Builder ring = ProtoDemo.EduRingUp.newBuilder().setTelephone(ProtoDemoheader.eTelephone.TEL_VIDEO)
                .setTimestamp(System.currentTimeMillis()).setErrorCode(OK);
        ring.getFromClientBuilder().setClient(ProtoDemoheader.eClient.CLIENT_DEVICE).setId(mid).setPeerUid("DEVUID" + mid).setPtopSession("1");
        for (Map.Entry<Channel, String> e : sessions.entrySet()) {
            CzbbApi.User u = api.userOfToken(e.getValue());
            ring.getToClientBuilder().setClient(ProtoDemoheader.eClient.CLIENT_MOBILE_ANDROID).setId(u == null ? "" : u.uid)
                    .setPeerUid("APPUID" + (u == null ? "" : u.uid)).setPtopSession("1");
            send(e.getKey(), ProtoDemoheader.eCommand.CMD_RING_UP_REQ_VALUE, ring.build().toByteArray());
        }
        return sessions.size();
    }

    /** The device sends a call command (120006 accept, 120005 quit...) to every app link; returns the links told. */
    synchronized int video(String mid, int cmd) {
        return tell(null, mid, ProtoDemo.EduPipelineMessage.newBuilder().setCmd(cmd));
    }

    /**
     * The device read a Wi-Fi code (name;password;uid) and joined the network: the platform tells
     * that user's app links the device's mid (121000); returns the links told.
     */
    synchronized int wifiJoined(String mid, String code) {
        String[] parts = code.split(";");
        return tell(parts[parts.length - 1], mid, ProtoDemo.EduPipelineMessage.newBuilder().setCmd(121000).setMsg(ByteString.copyFromUtf8(mid)));
    }

    /** Sends a pipeline message of the device to the app links (of one user, or all when uid is null). */
    private int tell(String uid, String mid, ProtoDemo.EduPipelineMessage.Builder m) {
        m.setFromContext(ProtoDemoheader.IotContext.newBuilder().setClient(ProtoDemoheader.eClient.CLIENT_DEVICE).setId(mid));
        int n = 0;
        for (Map.Entry<Channel, String> e : sessions.entrySet()) {
            CzbbApi.User u = api.userOfToken(e.getValue());
            if (uid == null || u != null && uid.equals(u.uid)) {
                send(e.getKey(), ProtoDemoheader.eCommand.CMD_PIPELINE_MESSAGE_REQ_VALUE, m.setErrorCode(OK).build().toByteArray());
                n++;
            }
        }
        return n;
    }

    /**
     * The device reports that an app was used for so many seconds (150006, the app's name in the
     * field "package", as the tip shows it); returns the links told.
     */
    synchronized int usage(String mid, String packageName, String seconds) {
        api.used(mid, packageName, Integer.parseInt(seconds));
        byte[] frame = ProtoDemo.EduPipelineMessage.newBuilder().setCmd(150006).setErrorCode(OK)
                .setMsg(ByteString.copyFromUtf8("{\"package\":\"" + api.appName(packageName) + "\",\"time\":\"" + seconds
                        + "\",\"mid\":\"" + mid + "\"}")).build().toByteArray();
        for (Channel c : sessions.keySet()) {
            send(c, ProtoDemoheader.eCommand.CMD_PUSH_PIPELINE_MESSAGE_VALUE, frame);
        }
        return sessions.size();
    }

    private Player player(String mid) {
        Player p = players.get(mid);
        if (p == null) {
            p = new Player();
            players.put(mid, p);
        }
        return p;
    }

    private synchronized void receive(Channel ch, int cmd, byte[] body) throws InvalidProtocolBufferException {
        counts.merge(cmd, 1, Integer::sum);
        lastBodies.put(cmd, text(cmd, body));
        if (cmd == ProtoDemoheader.eCommand.CMD_CONNECT_VALUE) {
            ProtoDemo.EduConnect login = ProtoDemo.EduConnect.parseFrom(body);
            boolean known = api.userOfToken(login.getToken()) != null;
            if (known) {
                sessions.put(ch, login.getToken());
            }
            send(ch, ProtoDemoheader.eCommand.CMD_CONNECT_VALUE, ProtoDemoheader.IotResponse.newBuilder().setErrorCode(known ? OK : 401).build().toByteArray());
            return;
        }
        if (cmd == ProtoDemoheader.eCommand.CMD_HEARTBEAT_VALUE) {
            if (!hung) {
                send(ch, ProtoDemoheader.eCommand.CMD_HEARTBEAT_VALUE, new byte[0]);
            }
            return;
        }
        if (cmd == ProtoDemoheader.eCommand.CMD_DISCONNECT_VALUE) {
            sessions.remove(ch);
            return;
        }
        if (!sessions.containsKey(ch)) {
            return; // not logged in: the platform answers nothing
        }
        if (cmd == ProtoDemoheader.eCommand.CMD_SYNC_DOWN_MESSAGE_VERSION_VALUE) {
            // no message of the device stored here: an empty version list (nothing to pull)
            send(ch, ProtoDemoheader.eCommand.CMD_SYNC_DOWN_MESSAGE_VERSION_VALUE, ProtoDemo.EduMessageVersionList.newBuilder().setErrorCode(OK).build().toByteArray());
        } else if (cmd == ProtoDemoheader.eCommand.CMD_GET_CLIENT_PRESENT_STATUS_VALUE) {
            ProtoDemo.EduClientStatusList asked = ProtoDemo.EduClientStatusList.parseFrom(body);
            if (asked.getClientsCount() > 0) {
                send(ch, ProtoDemoheader.eCommand.CMD_GET_CLIENT_PRESENT_STATUS_VALUE, clients(asked.getClients(0).getId()));
            }
        } else if (cmd == ProtoDemoheader.eCommand.CMD_GROUP_CHAT_VALUE) {
            ProtoDemo.EduMessage m = ProtoDemo.EduMessage.parseFrom(body);
            chat(ProtoDemo.EduGroupChat.parseFrom(m.getMsg()).getGroupId(), m.toBuilder());
        } else if (cmd == ProtoDemoheader.eCommand.CMD_PULL_MESSAGES_VALUE) {
            pull(ch, ProtoDemo.EduPullMessage.parseFrom(body));
        } else if (cmd == ProtoDemoheader.eCommand.CMD_RING_UP_REQ_VALUE) {
            ring(ch, ProtoDemo.EduRingUp.parseFrom(body));
        } else if (cmd == ProtoDemoheader.eCommand.CMD_PIPELINE_MESSAGE_REQ_VALUE) {
            pipeline(ch, ProtoDemo.EduPipelineMessage.parseFrom(body));
        }
    }

    private byte[] clients(String mid) {
        boolean online = player(mid).online && api.hasDevice(mid);
        return ProtoDemo.EduClientStatusList.newBuilder().addClients(ProtoDemo.EduClientStatus.newBuilder()
                .setClient(ProtoDemoheader.eClient.CLIENT_DEVICE).setId(mid)
                .setOnline(online ? ProtoDemoheader.eOnLine.OLE_ONLINE : ProtoDemoheader.eOnLine.OLE_OFFLINE))
                .build().toByteArray();
    }

    /** A command for the plain device; an offline or unknown device does nothing. */
    private void pipeline(Channel ch, ProtoDemo.EduPipelineMessage m) throws InvalidProtocolBufferException {
        String mid = m.getToContext().getId();
        Player p = player(mid);
        if (!p.online || !api.hasDevice(mid)) {
            return;
        }
        String arg = m.getMsg().toStringUtf8();
        advance(p);
        switch (m.getCmd()) {
            case 121001: // battery
                send(ch, ProtoDemoheader.eCommand.CMD_PUSH_PIPELINE_MESSAGE_VALUE, ProtoDemo.EduPipelineMessage.newBuilder().setCmd(121001).setErrorCode(OK)
                        .setMsg(ByteString.copyFromUtf8("{\"battery\":\"80\",\"mid\":\"" + mid + "\"}")).build().toByteArray());
                return;
            case 140000: // parental switch of one app
                ProtoDemo.EdupParentControl pc = ProtoDemo.EdupParentControl.parseFrom(m.getMsg());
                api.setAppStatus(mid, pc.getPackageName(), pc.getSwitchStatus() == ProtoDemoheader.eParentSwitch.SWITCH_ON);
                return;
            case 130000:
                ProtoDemo.EduPushSonglist list = ProtoDemo.EduPushSonglist.parseFrom(m.getMsg());
                p.songlist = list.getSonglist();
                p.names.clear();
                for (com.google.gson.JsonElement song : com.google.gson.JsonParser.parseString(p.songlist).getAsJsonArray()) {
                    p.names.add(song.getAsJsonObject().has("programName") ? song.getAsJsonObject().get("programName").getAsString() : "");
                }
                p.count = Math.max(1, p.names.size());
                p.position = list.getListposition();
                p.mode = list.getPlayMode();
                p.loaded = true;
                p.playing = true;
                p.playpos = 0;
                break;
            case 130001:
                p.playing = p.count > 0;
                p.loaded = p.playing;
                break;
            case 130002:
                p.playing = false;
                break;
            case 130003:
                p.position = p.count == 0 ? 0 : (p.position + 1) % p.count;
                p.playpos = 0;
                break;
            case 130004:
                p.position = p.count == 0 ? 0 : (p.position + p.count - 1) % p.count;
                p.playpos = 0;
                break;
            case 130005:
            case 130006:
            case 130007:
                p.mode = m.getCmd() - 130004; // 1 list loop, 2 single repeat, 3 random, as the push's playMode
                break;
            case 130009: // seek: percent of the song
                p.playpos = Integer.parseInt(arg.trim()) * SONG_MS / 100;
                break;
            case 130010: // sleep timer: the index of the app's choices
                p.sleep = arg;
                break;
            case 130011:
                p.volume = Integer.parseInt(arg.trim());
                break;
            default:
                return;
        }
        report(mid, p);
    }

    /** The device's player state (130012) to every app link. */
    private void report(String mid, Player p) {
        ProtoDemo.EduDevicePlayStatus status = ProtoDemo.EduDevicePlayStatus.newBuilder()
                .setIsPlaying(p.playing ? ProtoDemoheader.ePlayStatus.PLAY_PLAYING : ProtoDemoheader.ePlayStatus.PLAY_STOP)
                .setListposition(p.position).setPlayposition(p.playpos).setPlayduration(SONG_MS)
                .setSongName(p.position < p.names.size() ? p.names.get(p.position) : "").setVolume(p.volume).build();
        byte[] frame = ProtoDemo.EduPipelineMessage.newBuilder().setCmd(130012).setMsg(status.toByteString())
                .setFromContext(ProtoDemoheader.IotContext.newBuilder().setClient(ProtoDemoheader.eClient.CLIENT_DEVICE).setId(mid))
                .setErrorCode(OK).build().toByteArray();
        for (Channel c : sessions.keySet()) {
            send(c, ProtoDemoheader.eCommand.CMD_PIPELINE_MESSAGE_REQ_VALUE, frame);
        }
    }

    private static void send(Channel ch, int cmd, byte[] body) {
        ByteBuf out = ch.alloc().buffer(12 + body.length);
        out.writeInt((int) System.currentTimeMillis()).writeInt(cmd).writeInt(body.length).writeBytes(body);
        ch.writeAndFlush(out);
    }

    private static String text(int cmd, byte[] body) throws InvalidProtocolBufferException {
        switch (cmd) {
            case ProtoDemoheader.eCommand.CMD_CONNECT_VALUE:
                return ProtoDemo.EduConnect.parseFrom(body).toString();
            case ProtoDemoheader.eCommand.CMD_PIPELINE_MESSAGE_REQ_VALUE:
                ProtoDemo.EduPipelineMessage m = ProtoDemo.EduPipelineMessage.parseFrom(body);
                return m.getCmd() == 130000 ? m.getCmd() + " " + ProtoDemo.EduPushSonglist.parseFrom(m.getMsg()).getSonglist()
                        : m.getCmd() + " " + m.getMsg().toStringUtf8();
            case ProtoDemoheader.eCommand.CMD_GET_CLIENT_PRESENT_STATUS_VALUE:
                return ProtoDemo.EduClientStatusList.parseFrom(body).toString();
            case ProtoDemoheader.eCommand.CMD_GROUP_CHAT_VALUE: // group chat: its text
                return ProtoDemo.EduGroupChat.parseFrom(ProtoDemo.EduMessage.parseFrom(body).getMsg()).getContent();
            default:
                return body.length + " bytes";
        }
    }
}
