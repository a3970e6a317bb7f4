package mobi.tikl.wire.control;

import org.json.JSONObject;

/**
 * The server's confirmation that a sent chat message was stored.
 */
public class FetchMessage extends ControlProto.Message {
    FetchMessage(JSONObject json) {
        super(json);
    }

    public int getMsgId() {
        return json.optInt("msgId");
    }
}
