/*
 * Splits the bytes received for one HTTP/2 stream into frames, tracks that stream's state and
 * flow-control windows, and turns frames into events for the owning Http2Connection. feed appends
 * bytes to buffer, cuts off each complete frame (9-byte header plus payload) and dispatches on its
 * type byte. Received header pairs, end of headers, data and end of stream go to conn.ᇁ(int,
 * Object) under codes 0, 1, 2 and 3. Outgoing frames pass through sendFrame, which serializes them
 * and writes the bytes through conn.ᇁ(byte[]). feed and sendHeaders both read and move state, so
 * the order of sent headers and received frames decides which frames are accepted; violations end
 * the call with a u2dcc.
 */
package nts;

import java.util.Vector;

/**
 * Handles the HTTP/2 frames of one stream on a connection.
 */
public class ProtocolHandler {
    // constants
    public static final String
        LOG_TAG = ud94.Ȱ(296, 5, 30);

    // members
    public Vector headers;
    /**
     * Stream state as a number 0 to 6, which stateName turns into text. Received HEADERS move 0 to
     * 1 and 3 to 5, sent headers move 0 to 1 and 2 to 4, PUSH_PROMISE moves 0 to 3, and end of
     * stream or RST_STREAM lead on to 6.
     */
    public int state;
    /**
     * Put into sent HEADERS frames and compared with the stream id of WINDOW_UPDATE frames and the
     * ン of GOAWAY frames; this class sets it to 1 and never changes it.
     */
    public int streamId;
    /**
     * Send window for this stream, raised by WINDOW_UPDATE frames for streamId and shifted by a
     * new initial window size from SETTINGS.
     */
    public int windowSize;
    /**
     * Receive window left for this stream: each DATA payload count is subtracted, and it is
     * refilled to conn.ట whenever a WINDOW_UPDATE is sent for the stream.
     */
    public int windowLeft;
    /**
     * Keeps received bytes that do not yet make a whole frame between feed calls; its る field is
     * the number of bytes held.
     */
    public GrowableByteArray buffer;
    public Http2Connection conn;
    /**
     * Set when a received HEADERS frame carries a field with one particular name, and cleared once
     * a HEADERS frame with the end-of-headers flag sends event 1 for it.
     */
    public boolean pendingAck;
    /**
     * Set only when state is already 6 and another end of stream or RST_STREAM arrives; after that
     * HEADERS, RST_STREAM, GOAWAY, WINDOW_UPDATE, PING, CONTINUATION and SETTINGS frames are
     * refused.
     */
    public boolean closing;

    /**
     * Constructor.
     */
    public ProtocolHandler(Http2Connection connection) {
        // Defaults come first and conn is assigned afterwards, so the window reads below use the
        // passed connection; a null connection fails there with NullPointerException.
        this.conn = null;
        this.closing = false;
        this.state = 0;
        this.streamId = 1; // start with 1 for client
        this.windowSize = 0;
        this.windowLeft = 0;
        this.pendingAck = false;
        // Collects outgoing header fields; sendHeaders appends to it, and fields from earlier
        // calls stay in it.
        this.headers = new Vector();
        this.buffer = new GrowableByteArray();

        // initialize
        this.conn = connection;
        // Both values are copied once. A later change of conn.ట does not reach this handler;
        // a settings frame read here that changes conn.ⶵ moves windowSize by the difference.
        this.windowLeft = this.conn.ట;
        this.windowSize = this.conn.ⶵ;
    }

    /**
     * Text for an HTTP status code.
     */
    public static String statusText(int code) {
        // Maps each listed HTTP status code to its text. Codes with no case, such as 208, 308 or
        // 418, and any other number fall to the default text; only 200 is written as a literal.
        switch (code) {
            case 100:
                return ud94.Ȱ(301, 8, 27);
            case 101:
                return ud94.Ȱ(309, 19, 6);
            case 102:
                return ud94.Ȱ(328, 10, 62);
            case 200:
                return "OK";
            case 201:
                return ud94.Ȱ(338, 7, 60);
            case 202:
                return ud94.Ȱ(345, 8, 84);
            case 203:
                return ud94.Ȱ(353, 29, 78);
            case 204:
                return ud94.Ȱ(382, 10, 8);
            case 205:
                return ud94.Ȱ(392, 13, 121);
            case 206:
                return ud94.Ȱ(405, 15, 28);
            case 207:
                return ud94.Ȱ(420, 12, 34);
            case 300:
                return ud94.Ȱ(432, 16, 106);
            case 301:
                return ud94.Ȱ(448, 17, 103);
            case 302:
                return ud94.Ȱ(465, 5, 81);
            case 303:
                return ud94.Ȱ(470, 9, 81);
            case 304:
                return ud94.Ȱ(479, 12, 125);
            case 305:
                return ud94.Ȱ(491, 9, 19);
            case 306:
                return ud94.Ȱ(500, 12, 85);
            case 307:
                return ud94.Ȱ(512, 18, 34);
            case 400:
                return ud94.Ȱ(530, 11, 73);
            case 401:
                return ud94.Ȱ(541, 12, 11);
            case 402:
                return ud94.Ȱ(553, 16, 36);
            case 403:
                return ud94.Ȱ(569, 9, 127);
            case 404:
                return ud94.Ȱ(578, 9, 104);
            case 405:
                return ud94.Ȱ(587, 18, 108);
            case 406:
                return ud94.Ȱ(605, 14, 7);
            case 407:
                return ud94.Ȱ(619, 29, 58);
            case 408:
                return ud94.Ȱ(648, 15, 106);
            case 409:
                return ud94.Ȱ(663, 8, 92);
            case 410:
                return ud94.Ȱ(671, 4, 48);
            case 411:
                return ud94.Ȱ(675, 15, 30);
            case 412:
                return ud94.Ȱ(690, 19, 97);
            case 413:
                return ud94.Ȱ(709, 24, 42);
            case 414:
                return ud94.Ȱ(733, 20, 18);
            case 415:
                return ud94.Ȱ(753, 22, 127);
            case 416:
                return ud94.Ȱ(775, 31, 24);
            case 417:
                return ud94.Ȱ(806, 18, 88);
            case 421:
                return ud94.Ȱ(824, 57, 43);
            case 422:
                return ud94.Ȱ(881, 20, 96);
            case 423:
                return ud94.Ȱ(901, 6, 50);
            case 424:
                return ud94.Ȱ(907, 17, 29);
            case 425:
                return ud94.Ȱ(924, 20, 113);
            case 426:
                return ud94.Ȱ(944, 16, 66);
            case 449:
                return ud94.Ȱ(960, 10, 116);
            case 451:
                return ud94.Ȱ(970, 29, 89);
            case 500:
                return ud94.Ȱ(999, 21, 11);
            case 501:
                return ud94.Ȱ(1020, 15, 56);
            case 502:
                return ud94.Ȱ(1035, 11, 65);
            case 503:
                return ud94.Ȱ(1046, 19, 91);
            case 504:
                return ud94.Ȱ(1065, 15, 126);
            case 505:
                return ud94.Ȱ(1080, 26, 41);
            case 506:
                return ud94.Ȱ(1106, 23, 4);
            case 507:
                return ud94.Ȱ(1129, 20, 88);
            case 509:
                return ud94.Ȱ(1149, 24, 105);
            case 510:
                return ud94.Ȱ(1173, 12, 59);
            default:
                return ud94.Ȱ(1185, 7, 81);
        }
    }

    /**
     * Feed (data-in).
     * Appends received bytes and handles every complete frame in the buffer.
     */
    public void feed(byte[] data, int length) {
        // A call with zero or negative length neither appends nor parses anything.
        if (length > 0) {

            // With nothing held, the bytes go in through buffer.る; otherwise buffer.ᇁ adds them
            // after the partial frame already held.
            if (this.buffer.る == 0) {
                this.buffer.る(data, 0, length);
            } else {
                this.buffer.ᇁ(data, 0, length);
            }

            // Holds the payload length read from the header at first, and is then reassigned to
            // the size of the whole frame.
            int frameLength;
            // Each pass cuts at most one frame off the front of buffer. The loop ends when what
            // remains is shorter than a full frame, or when a frame handler throws.
            for (;;) {

                // any complete frame in buffer?
                if ( (this.buffer.る < 9
                        || (frameLength = StringUtil.ሂ(this.buffer.る(0, 9), 0, 3))
                            > (this.buffer.る - 9)) ) {
                    // Stop when fewer than 9 header bytes are held, or when the length in bytes 0
                    // to 2 is larger than the bytes after the header. Example: a header giving
                    // length 16 needs 25 bytes; with 20 held the loop stops and waits for the next
                    // feed.
                    break;
                }

                byte frameType;
                // frameData is header plus payload, so each frame parser below also sees the
                // 9-byte header; byte 3 is the type.
                byte[] frameData = this.buffer.る(0,
                            frameLength = frameLength + 9);
                // The frame leaves buffer before it is handled, so a u2dcc thrown below still
                // leaves the following frames buffered for the next feed call.
                this.buffer.ᇁ(0, frameLength);

                // parse the frame
                this.conn.る(
                    ud94.Ȱ(2394, 30, 61) + kindName(frameType = frameData[3]) + "("
                    + frameType + ").", LOG_TAG);
                // Types 0 to 9 each have a case; any other type is logged above and then skipped.
                switch (frameType) {

                    // data frame
                    case 0: {
                        DataFrame dataFrame = new DataFrame();
                        dataFrame.ᇁ(frameData);

                        // validate identifier
                        if (dataFrame.ᾇ == 0) {
                            throw new u2dcc(1,
                                    ud94.Ȱ(2647, 62, 21));
                        }

                        // validate stream state
                        if (state != 1 && state != 5) {
                            // DATA is accepted only in states 1 and 5, so data that arrives in
                            // state 0, before any HEADERS, throws with code 1.
                            throw new u2dcc(1,
                                    ud94.Ȱ(2709, 14, 62));
                        }

                        // report data
                        this.conn.ᇁ(2, dataFrame.ದ);

                        // report end of stream
                        if (dataFrame.る()) {
                            this.conn.ᇁ(3, "");
                        }

                        // adjust window
                        int consumed;
                        // ᇁ of the DATA frame is the count taken from both the stream and the
                        // connection window; a count of zero changes neither window and sends no
                        // WINDOW_UPDATE.
                        if ((consumed = dataFrame.ᇁ) > 0) {
                            this.windowLeft = this.windowLeft - consumed;
                            this.conn.Љ -= consumed;

                            // adjust window (stream)
                            if (this.windowLeft <= this.conn.ట / 2) {
                                // Credit is returned once half the window is used. Example: with
                                // conn.ట at 65535 and windowLeft at 65535, a 40000-byte frame
                                // leaves 25535, which is at most 32767, so an increment of 40000
                                // is sent and windowLeft goes back to 65535.
                                WindowUpdateFrame update = new WindowUpdateFrame();
                                update.ン = this.conn.ట - this.windowLeft;
                                update.ᾇ = dataFrame.ᾇ;
                                sendWindowUpdate(update);
                                this.windowLeft = this.conn.ట;
                            }

                            // adjust window (connection)
                            if (this.conn.Љ <= this.conn.ట / 2) {
                                // Same rule for the connection window kept in conn.Љ, except that
                                // this frame gets no stream id, while the stream update above
                                // copies the DATA frame's.
                                WindowUpdateFrame update = new WindowUpdateFrame();
                                update.ン = (this.conn.ట - this.conn.Љ);
                                sendWindowUpdate(update);
                                this.conn.Љ = this.conn.ట;
                            }
                        }

                        // received last frame?
                        if (dataFrame.る()) {
                            // The state moves only after the window updates. A final frame
                            // therefore still returns credit while state is 1 or 5, before it can
                            // reach 6, where sendWindowUpdate would throw.
                            if (state == 1) {
                                this.state = 4;
                            } else if (state == 5) {
                                this.state = 6;
                            } else if (state == 6) {
                                this.closing = true;
                            }
                        }
                        break;
                    }


                    // headers frame
                    case 1: {
                        // The frame is built with this handler, and its decoded fields are read
                        // back from ట as HeaderField objects.
                        HeadersFrame headersFrame = new HeadersFrame(this);
                        headersFrame.ᇁ(frameData);

                        // validate identifier
                        if (headersFrame.ᾇ == 0) {
                            throw new u2dcc(1,
                                    ud94.Ȱ(2723, 14, 83));
                        }

                        // validate stream state
                        if (state == 2
                                || state == 4
                                || (state == 6 && this.closing)) {
                            // HEADERS is refused in states 2 and 4, and in 6 once closing is set;
                            // in 6 without closing one more HEADERS frame is still accepted.
                            StringBuilder sb = new StringBuilder().append(ud94.Ȱ(2737, 55, 95));
                            throw new u2dcc(1, StringBuilderHelper.ᇁ(this, state, sb, " ."));
                        }

                        // forward
                        Vector received = headersFrame.ట;
                        // Each field goes to the connection in received order as event 0, with a
                        // new two-element Vector holding the name and then the value.
                        for (int i = 0; i < received.size(); i++) {
                            String name = ((HeaderField) received.get(i)).ᇁ;
                            String value = ((HeaderField) received.get(i)).る;
                            // A field with this one name arms pendingAck, which lets the
                            // end-of-headers flag send event 1 below.
                            if (name.equals(ud94.Ȱ(2792, 7, 16))) {
                                this.pendingAck = true;
                            }

                            Vector pair = new Vector();
                            pair.add(name);
                            pair.add(value);
                            this.conn.ᇁ(0, pair);
                        }

                        // Flag 0x04 marks end of headers. Unless pendingAck is armed, this frame
                        // sends no event 1, unlike the CONTINUATION case, which sends it on the
                        // flag alone.
                        if ((headersFrame.ሂ & 4) == 4 && this.pendingAck) {
                            this.pendingAck = false;
                            this.conn.ᇁ(1, "");
                        }

                        // report end of stream
                        if (headersFrame.る()) {
                            this.conn.ᇁ(3, "");
                        }

                        // update state
                        if (state == 0) {
                            // Both moves happen before the end-of-stream check, so a HEADERS frame
                            // with end of stream in state 0 goes from 0 to 1 and then to 4 in one
                            // pass.
                            this.state = 1;
                        } else if (state == 3) {
                            this.state = 5;
                        }

                        // received last frame?
                        if (headersFrame.る()) {
                            if (state == 1) {
                                this.state = 4;
                            } else if (state == 5) {
                                this.state = 6;
                            } else if (state == 6) {
                                this.closing = true;
                            }
                        }
                        break;
                    }


                    // priority frame
                    case 2: {
                        // Only the stream id is checked; the parsed values do not change state or
                        // windows.
                        PriorityFrame priorityFrame = new PriorityFrame();
                        priorityFrame.ᇁ(frameData);

                        // validate identifier
                        if (priorityFrame.ᾇ == 0) {
                            throw new u2dcc(1,
                                    ud94.Ȱ(2799, 14, 84));
                        }
                        break;
                    }


                    // reset stream frame
                    case 3: {
                        ResetStreamFrame resetFrame = new ResetStreamFrame();
                        resetFrame.ᇁ(frameData);

                        // validate identifier
                        if (resetFrame.ᾇ == 0) {
                            throw new u2dcc(1,
                                    ud94.Ȱ(2867, 67, 84));
                        }

                        // validate stream state
                        if (state == 0
                                || (state == 6 && this.closing)) {
                            StringBuilder sb = new StringBuilder().append(ud94.Ȱ(2934, 57, 34));
                            throw new u2dcc(1, StringBuilderHelper.ᇁ(this, state, sb, " ."));
                        }

                        // States 1 to 5 all become 6, while a reset in 6 sets closing instead;
                        // state 0 was already refused above.
                        if (state == 2 || state == 3 || state == 5
                                || state == 4 || state == 1) {
                            this.state = 6;
                        } else if (state == 6) {
                            this.closing = true;
                        }

                        // The state change comes first, so a nonzero error code throws with code
                        // 162 and leaves the stream in 6; error code 0 returns normally.
                        if (resetFrame.ン != 0) {
                            throw new u2dcc(162,
                                    ud94.Ȱ(2991, 37, 108) + errorCodeName(resetFrame.ン)
                                    + ud94.Ȱ(3028, 12, 116)
                                    + reasonName(resetFrame.ン) + ".");
                        }
                        break;
                    }


                    // goaway frame
                    case 7: {
                        GoAwayFrame goAwayFrame = new GoAwayFrame();
                        goAwayFrame.ᇁ(frameData);

                        // validate identifier
                        if (goAwayFrame.ᾇ != 0) {
                            // A GOAWAY with a nonzero stream id is refused.
                            throw new u2dcc(1,
                                    ud94.Ȱ(4162, 68, 27));
                        }

                        // only handled if last-stream-id equals this stream's id
                        if (goAwayFrame.ン != this.streamId) {
                            // A GOAWAY whose ン differs from streamId is dropped before the state
                            // check, so it never throws because of state.
                            break;
                        }

                        // validate stream state
                        if (state == 0
                                || state == 2
                                || state == 3
                                || state == 4
                                || (state == 6 && this.closing)) {
                            StringBuilder sb = new StringBuilder().append(ud94.Ȱ(4230, 54, 29));
                            throw new u2dcc(1, StringBuilderHelper.ᇁ(this, state, sb, " ."));
                        }

                        // if error code != 0
                        int code;
                        // Only a nonzero error code is logged. The detail comes from the frame's ᵏ
                        // when that is present, otherwise from errorCodeName; the state does not
                        // change either way.
                        if ((code = goAwayFrame.ದ) != 0) {
                            String detail;
                            if (goAwayFrame.ᵏ == null) {
                                detail = errorCodeName(code);
                            } else {
                                detail = StringUtil.ᵏ(goAwayFrame.ᵏ);
                            }
                            this.conn.ᇁ(ud94.Ȱ(4284, 38, 13)
                                    + reasonName(goAwayFrame.ದ) + "-" + detail + ")",
                                    Http2LogCategory.ヨ);
                        }
                        break;
                    }


                    // window update frame
                    case 8: {
                        WindowUpdateFrame update = new WindowUpdateFrame();
                        update.ᇁ(frameData);

                        // validate stream state
                        if (state == 0
                                || (state == 6 && this.closing)) {
                            StringBuilder sb = new StringBuilder().append(ud94.Ȱ(4379, 61, 72));
                            throw new u2dcc(1, StringBuilderHelper.ᇁ(this, state, sb, " ."));
                        }

                        // if length != 4
                        if (update.ᇁ != 4) {
                            // The state check runs before this length check, so a frame of the
                            // wrong size in state 0 throws with code 1 rather than 6.
                            throw new u2dcc(6,
                                    ud94.Ȱ(4440, 58, 2)
                                    + update.ᇁ
                                    + ud94.Ȱ(4498, 34, 18)
                                    + 4
                                    + ud94.Ȱ(4532, 3, 79));
                        }

                        // delta window size must not be 0
                        if (update.ン == 0) {
                            throw new u2dcc(1,
                                    ud94.Ȱ(4535, 70, 79));
                        }

                        // A frame for streamId raises windowSize, one for 0 raises conn.Ⲱ, and any
                        // other id is ignored. Example: windowSize 100 with an increment of 50
                        // gives 150.
                        if (update.ᾇ == this.streamId) {
                            // update stream window size
                            this.windowSize = this.windowSize + update.ン;
                        } else if (update.ᾇ == 0) {
                            // add to connection window size
                            this.conn.Ⲱ = this.conn.Ⲱ + update.ン;
                        }
                        break;
                    }


                    // ping frame
                    case 6: {
                        PingFrame ping = new PingFrame();
                        ping.ᇁ(frameData);

                        // identifier must be 0
                        if (ping.ᾇ != 0) {
                            throw new u2dcc(1,
                                    ud94.Ȱ(3899, 66, 11));
                        }

                        // ensure stream is in valid state
                        if (state == 2
                                || state == 3
                                || state == 4
                                || (state == 6 && this.closing)) {
                            // Unlike SETTINGS and CONTINUATION, PING is allowed in state 0, as
                            // well as in 1, 5, and in 6 before closing.
                            StringBuilder sb = new StringBuilder().append(ud94.Ȱ(3965, 52, 45));
                            throw new u2dcc(1, StringBuilderHelper.ᇁ(this, state, sb, " ."));
                        }

                        // length must == 8
                        if (ping.ᇁ != 8) {
                            throw new u2dcc(6,
                                    new StringBuilder()
                                            .append(ud94.Ȱ(4017, 49, 99))
                                            .append(ping.ᇁ)
                                            .append(ud94.Ȱ(4066, 45, 94))
                                            .append(8)
                                            .append(")")
                                            .toString());
                        }

                        // reply to ping unless it is an ack
                        if ((ping.ሂ & 1) != 1) {
                            // Flag 0x01 is the ack bit. A ping without it gets a new PING with
                            // that bit set and the same ン, sent through sendFrame; a ping with it,
                            // such as the answer to sendStart, gets no reply.
                            PingFrame reply = new PingFrame();
                            reply.ሂ |= 1;
                            reply.ン = ping.ン;
                            sendFrame(reply);
                        }
                        break;
                    }


                    // continuation frame
                    case 9: {
                        ContinuationFrame continuation = new ContinuationFrame(this);
                        continuation.ᇁ(frameData);

                        // must have a valid stream identifier
                        if (continuation.ᾇ == 0) {
                            throw new u2dcc(1,
                                    ud94.Ȱ(4662, 70, 115));
                        }

                        // validate stream state
                        if (state == 0
                                || state == 2
                                || state == 3
                                || state == 4
                                || (state == 6 && this.closing)) {
                            StringBuilder sb = new StringBuilder().append(ud94.Ȱ(4732, 60, 121));
                            throw new u2dcc(1, StringBuilderHelper.ᇁ(this, state, sb, " ."));
                        }

                        // forward
                        Vector received = continuation.ದ;
                        // Fields are forwarded the same way as in HEADERS, but here no field name
                        // arms pendingAck.
                        for (int i = 0; i < received.size(); i++) {
                            // get first item (key) and second (value)
                            String name = ((HeaderField) received.get(i)).ᇁ;
                            String value = ((HeaderField) received.get(i)).る;

                            Vector pair = new Vector();
                            pair.add(name);
                            pair.add(value);
                            this.conn.ᇁ(0, pair);
                        }

                        // end of headers?
                        if ((continuation.ሂ & 4) == 4) {
                            // End of headers sends event 1 whatever pendingAck holds.
                            this.conn.ᇁ(1, "");
                        }
                        break;
                    }


                    // settings frame
                    case 4: {
                        SettingsFrame settings = new SettingsFrame();
                        settings.ᇁ(frameData);

                        // validate stream state
                        if (state == 0
                                || state == 2
                                || state == 3
                                || state == 4
                                || (state == 6 && this.closing)) {
                            // SETTINGS is accepted only in states 1 and 5, and in 6 before
                            // closing.
                            StringBuilder sb = new StringBuilder().append(ud94.Ȱ(3093, 56, 4));
                            throw new u2dcc(1, StringBuilderHelper.ᇁ(this, state, sb, " ."));
                        }

                        // ack flag: payload must be empty, nothing to answer
                        if ((settings.ሂ & 1) == 1) {
                            // An ack with an empty payload ends handling, so no values are applied
                            // and no ack is sent back; an ack that carries a payload throws with
                            // code 6.
                            if (settings.ᇁ == 0) {
                                break;
                            }
                            throw new u2dcc(6,
                                    ud94.Ȱ(3149, 74, 6)
                                    + settings.ᇁ
                                    + ud94.Ȱ(3223, 7, 54));
                        }

                        // apply each value that was sent (-1 means absent)
                        if (settings.ン != -1) {
                            // Most values are stored straight into conn fields, while settings.ⶵ
                            // goes through conn.ᾇ. The conn.ᵏ set from settings.ದ is the value the
                            // PUSH_PROMISE case compares with 0.
                            this.conn.ದ = settings.ン;
                            this.conn.る(StringBuilderHelper.ᇁ(new StringBuilder().append(ud94.Ȱ(3230, 67, 126)),
                                    settings.ン, "."), Http2LogCategory.ヨ);
                        }
                        if (settings.ದ != -1) {
                            this.conn.ᵏ = settings.ದ;
                            this.conn.る(StringBuilderHelper.ᇁ(new StringBuilder().append(ud94.Ȱ(3297, 61, 26)),
                                    settings.ದ, "."), Http2LogCategory.ヨ);
                        }
                        if (settings.ᵏ != -1) {
                            this.conn.ભ = settings.ᵏ;
                            this.conn.る(StringBuilderHelper.ᇁ(new StringBuilder().append(ud94.Ȱ(3358, 72, 118)),
                                    settings.ᵏ, "."), Http2LogCategory.ヨ);
                        }
                        // A new initial window size moves the stream's send window by the
                        // difference to the old one (RFC 7540, 6.9.2).
                        if (settings.ભ != -1) {
                            // windowSize must change before conn.ⶵ is overwritten, or the
                            // difference would be 0. Example: old 65535 and new 16384 lower
                            // windowSize by 49151, which can take it below zero.
                            this.windowSize += settings.ભ - this.conn.ⶵ;
                            this.conn.ⶵ = settings.ભ;
                            this.conn.る(StringBuilderHelper.ᇁ(new StringBuilder().append(ud94.Ȱ(3430, 69, 67)),
                                    settings.ભ, "."), Http2LogCategory.ヨ);
                        }
                        if (settings.ట != -1) {
                            this.conn.ᤐ = settings.ట;
                            this.conn.る(StringBuilderHelper.ᇁ(new StringBuilder().append(ud94.Ȱ(3499, 64, 82)),
                                    settings.ట, "."), Http2LogCategory.ヨ);
                        }
                        if (settings.ⶵ != -1) {
                            this.conn.ᾇ(settings.ⶵ);
                            this.conn.る(StringBuilderHelper.ᇁ(new StringBuilder().append(ud94.Ȱ(3563, 70, 69)),
                                    settings.ⶵ, "."), Http2LogCategory.ヨ);
                        }

                        // send ack
                        Http2Frame ack = new SettingsFrame();
                        // The reply is an empty SETTINGS frame carrying only ack flag 0x01, sent
                        // after every value present has been applied.
                        ack.ሂ |= 1;
                        sendFrame(ack);
                        break;
                    }

                    // push promise frame
                    case 5: {
                        PushPromiseFrame pushPromise = new PushPromiseFrame(this);
                        pushPromise.ᇁ(frameData);

                        // conn.ᵏ comes from the SETTINGS case; while it is 0, every PUSH_PROMISE
                        // is refused before any other check.
                        if (this.conn.ᵏ == 0) {
                            throw new u2dcc(1,
                                    ud94.Ȱ(3689, 82, 113));
                        }

                        // validate stream identifier
                        if (pushPromise.ᾇ == 0) {
                            throw new u2dcc(1,
                                    ud94.Ȱ(3771, 69, 52));
                        }

                        // validate stream state
                        if (state != 1
                                && state != 5
                                && state != 0) {
                            StringBuilder sb = new StringBuilder().append(ud94.Ȱ(3840, 59, 118));
                            throw new u2dcc(1, StringBuilderHelper.ᇁ(this, state, sb, " ."));
                        }

                        // change state if it's init
                        if (state == 0) {
                            // A promise in state 0 moves it to 3; in 1 or 5 the state stays as it
                            // is.
                            this.state = 3;
                        }

                        // forward headers
                        Vector received = pushPromise.ભ;
                        for (int i = 0; i < received.size(); i++) {
                            String name = ((HeaderField) received.get(i)).ᇁ;
                            String value = ((HeaderField) received.get(i)).る;

                            Vector pair = new Vector();
                            pair.add(name);
                            pair.add(value);
                            this.conn.ᇁ(0, pair);
                        }

                        // end of headers?
                        if ((pushPromise.ሂ & 4) == 4) {
                            this.conn.ᇁ(1, "");
                        }
                        break;
                    }

                    // Unknown frame types are dropped without a state change.
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Send (headers).
     */
    public void sendHeaders(Vector list, boolean endStream) {
        // always even pairs
        if (list.size() % 2 != 0) {
            // An odd size throws with code 1 before anything is added to headers or sent.
            throw new u2dcc(1,
                    ud94.Ȱ(2424, 50, 30)
                    + list.size() + " .");
        }

        // validate stream state
        if (state == 3
                || state == 5
                || state == 6) {
            // Sending is refused in states 3, 5 and 6; states 0, 1, 2 and 4 go ahead.
            StringBuilder sb = new StringBuilder().append(ud94.Ȱ(2474, 52, 119));
            throw new u2dcc(1, StringBuilderHelper.ᇁ(this, state, sb, " ."));
        }

        // collect the name/value pairs that may be sent
        for (int i = 0; i < list.size(); i = i + 2) {
            // list alternates name and value, so i walks the names and i + 1 the values; both are
            // cast to String, so any other element type throws ClassCastException.
            String name = (String) list.get(i);
            String value = (String) list.get(i + 1);

            boolean excluded = false;
            for (int j = 0; j < HeadersFrame.ᤐ.length; j++) {
                // && binds tighter than ||, so a pair is dropped when its name is in HeadersFrame.ᤐ, or
                // when it is te with a value other than the one tested. The te test sits inside
                // this loop, so it runs only when HeadersFrame.ᤐ has at least one entry.
                if (name.equalsIgnoreCase(HeadersFrame.ᤐ[j])
                        || name.equalsIgnoreCase("te")
                        && !value.equalsIgnoreCase(ud94.Ȱ(153, 8, 75))) {
                    excluded = true;
                    break;
                }
            }

            if (!excluded) {
                // Kept pairs are appended to the headers field, after any fields left from earlier
                // calls.
                this.headers.add(new HeaderField(
                        (String) list.get(i),
                        (String) list.get(i + 1)));
            }
        }

        HeadersFrame headersFrame = new HeadersFrame(this);
        headersFrame.ン = true;
        // 0x04: end of headers
        headersFrame.ሂ |= 4;
        if (endStream) {
            // 0x01: end of stream
            headersFrame.ሂ |= 1;
        }
        // this stream id
        headersFrame.ᾇ = this.streamId;
        // The frame goes out before the state changes below and before any header is logged.
        sendFrame(headersFrame);
        this.conn.る(ud94.Ȱ(2526, 16, 79),
                Http2LogCategory.ヨ);

        // Header lines are logged only when conn.ᇁ.ʅ is at least 1; names are lower-cased for the
        // log only, and the stored fields keep their case.
        if (this.conn.ᇁ
                .ʅ >= 1) {
            // log each header
            for (int i = 0; i <
                    this.headers.size(); i = i + 1) {
                String name = ((HeaderField) this.headers.get(i)).ᇁ.toLowerCase();
                String value = ((HeaderField) this.headers.get(i)).る;
                this.conn.ᇁ(
                        name + ": " + value,
                        Http2LogCategory.Ꮄ);
            }
        }

        // Example: in state 0 with endStream the stream goes from 0 to 1 and then to 5; in state 2
        // with endStream it goes from 2 to 4 and then to 6.
        if (state == 0) {
            state = 1;
        } else if (state == 2) {
            state = 4;
        }

        if (headersFrame.る()) {
            if (state == 1) {
                state = 5;
            } else if (state == 4) {
                state = 6;
            }
        }
    }

    /**
     * Sends a ping whose payload is built from the current time.
     */
    public void sendStart() {
        // The payload is text formatted from the current time in milliseconds. When its ン() is
        // above 8, ン is called with the excess over 8, and then the bytes from る() become the ping
        // payload.
        TextBuffer payload = new TextBuffer();
        PingFrame ping = new PingFrame();
        payload.る(ud94.Ȱ(2617, 4, 111),
                new Object[] {Long.valueOf(System.currentTimeMillis())});
        if (payload.ン() > 8) {
            payload.ン(payload.ン() - 8);
        }
        // Flags 0 leave the ack bit clear, so the peer answers with an ack, and feed does not
        // reply to that answer.
        ping.ሂ = 0;
        ping.ン = payload.る();
        sendFrame(ping);
    }

    /**
     * Send (frame-out).
     */
    public void sendFrame(Http2Frame frame) {
        // Serializes through frame.ᇁ() and writes through conn.ᇁ(byte[]) before logging. No stream
        // state is checked here, so PING and SETTINGS replies go out in any state.
        byte[] bytes = frame
                .ᇁ();
        this.conn.ᇁ(bytes);
        this.conn.る(StringBuilderHelper.ᇁ(
            new StringBuilder()
                .append(ud94.Ȱ(2621, 26, 34))
                .append(kindName(frame.る))
                .append("("),
            frame.る, ")."), LOG_TAG);
    }

    /**
     * Send WindowUpdate.
     */
    public void sendWindowUpdate(WindowUpdateFrame update) {
        // not allowed in states 2 and 6
        if (state != 2 && state != 6) {
            // Only states 2 and 6 throw, with code 1; every other state sends at once. feed calls
            // this only for DATA in state 1 or 5, before any end-of-stream change.
            sendFrame(update);
            return;
        }
        StringBuilder sb = new StringBuilder().append(ud94.Ȱ(4322, 57, 86));
        throw new u2dcc(1, StringBuilderHelper.ᇁ(this, state, sb, " ."));
    }

    /**
     * String repr of state.
     */
    public final String stateName(int s) {
        // Texts for the seven states 0 to 6; any other value gets the default text.
        switch (s) {
            case 0:
                return ud94.Ȱ(1192, 4, 117);
            case 1:
                return ud94.Ȱ(1196, 6, 110);
            case 2:
                return ud94.Ȱ(1202, 14, 45);
            case 3:
                return ud94.Ȱ(1216, 15, 23);
            case 4:
                return ud94.Ȱ(1231, 17, 86);
            case 5:
                return ud94.Ȱ(1248, 16, 106);
            case 6:
                return ud94.Ȱ(1264, 6, 122);
            default:
                return ud94.Ȱ(1270, 7, 109);
        }
    }

    /**
     * Name of an error code.
     */
    public final String reasonName(int reason) {
        // Short names for error codes 1 to 13. Any other value, 0 included, gets StringUtil.ᾇ of
        // the number followed by a fixed suffix.
        switch (reason) {
            case 1:
                return ud94.Ȱ(1277, 20, 25);
            case 2:
                return ud94.Ȱ(1297, 20, 28);
            case 3:
                return ud94.Ȱ(1317, 24, 16);
            case 4:
                return ud94.Ȱ(1341, 22, 105);
            case 5:
                return ud94.Ȱ(1363, 19, 80);
            case 6:
                return ud94.Ȱ(1382, 22, 94);
            case 7:
                return ud94.Ȱ(1404, 20, 65);
            case 8:
                return ud94.Ȱ(1424, 12, 46);
            case 9:
                return ud94.Ȱ(1436, 23, 6);
            case 10:
                return ud94.Ȱ(1459, 19, 61);
            case 11:
                return ud94.Ȱ(1478, 23, 67);
            case 12:
                return ud94.Ȱ(1501, 25, 8);
            case 13:
                return ud94.Ȱ(1526, 23, 1);
            default:
                return StringUtil.ᾇ(reason)
                    + ud94.Ȱ(1549, 17, 66);
        }
    }

    /**
     * Description of an error code.
     */
    public final String errorCodeName(int code) {
        // Longer descriptions for the same codes 1 to 13, used in the RST_STREAM and GOAWAY
        // messages; unlike reasonName, the default is one fixed text without the number.
        switch (code) {
        case 1:
            return ud94.Ȱ(1566, 27, 24);
        case 2:
            return ud94.Ȱ(1593, 54, 65);
        case 3:
            return ud94.Ȱ(1647, 56, 92);
        case 4:
            return ud94.Ȱ(1703, 67, 27);
        case 5:
            return ud94.Ȱ(1770, 50, 17);
        case 6:
            return ud94.Ȱ(1820, 51, 29);
        case 7:
            return ud94.Ȱ(1871, 32, 76);
        case 8:
            return ud94.Ȱ(1903, 32, 66);
        case 9:
            return ud94.Ȱ(1935, 55, 35);
        case 10:
            return ud94.Ȱ(1990, 58, 4);
        case 11:
            return ud94.Ȱ(2048, 37, 107);
        case 12:
            return ud94.Ȱ(2085, 69, 26);
        case 13:
            return ud94.Ȱ(2154, 44, 58);
        default:
            return ud94.Ȱ(2198, 54, 28);
        }
    }

    /**
     * String representation of frame type.
     */
    public final String kindName(int k) {
        // Names for frame types 0 to 9, the same set feed has cases for; feed uses them in its
        // receive log and sendFrame in its send log.
        switch (k) {
        case 0:
            return ud94.Ȱ(2252, 9, 81);
        case 1:
            return ud94.Ȱ(2261, 12, 98);
        case 2:
            return ud94.Ȱ(2273, 13, 0);
        case 3:
            return ud94.Ȱ(2286, 13, 20);
        case 4:
            return ud94.Ȱ(2299, 13, 38);
        case 5:
            return ud94.Ȱ(2312, 16, 32);
        case 6:
            return ud94.Ȱ(2328, 9, 83);
        case 7:
            return ud94.Ȱ(2337, 11, 118);
        case 8:
            return ud94.Ȱ(2348, 17, 12);
        case 9:
            return ud94.Ȱ(2365, 17, 118);
        default:
            return ud94.Ȱ(2382, 12, 6);
        }
    }
}
