package com.tencent.oma.push.message;

import com.qq.taf.jce.JceOutputStream;
import com.tencent.oma.log.util.Log;
import com.tencent.oma.push.dump.ToStringUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class PushRegisterMessage extends BaseMessage {

    private PushRegisterRequest request;

    /**
     * Private, so instances come only from Builder, which starts from the request defaults.
     */
    private PushRegisterMessage() {
        request = new PushRegisterRequest();
        header.setOpCode((short) 0x0701); //push register
    }

    @Override
    public byte[] encode() {
        JceOutputStream jceStream = new JceOutputStream();
        request.writeTo(jceStream);
        byte[] jceBytes = jceStream.toByteArray();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        DataOutputStream dos = new DataOutputStream(baos);
        // 2 counts the start and end flags and 6 counts the header, so a 20-byte Jce body gives a
        // frame length of 28. The length is set here rather than in the constructor because the
        // body size depends on which fields were set.
        int len = 2 + jceBytes.length + 6;
        header.setLength((short) len);
        try {
            dos.writeByte(2); // start flag
            header.write(dos);
            dos.write(jceBytes);
            dos.write(3); // end flag
            dos.flush();
            return baos.toByteArray();
        } catch (IOException e) {
            Log.warn(e.toString());
        } finally {
            try {
                dos.close();
            } catch (IOException e) {
            }
        }
        return null;
    }

    @Override
    public String toString() {
        ToStringUtil.ToStringHelper toStringHelper = ToStringUtil.forObject(this);
        toStringHelper.add("bid", request.bid);
        toStringHelper.add("uin", request.uin);
        toStringHelper.add("did", request.deviceId);
        toStringHelper.add("netstat", request.netStatus);
        toStringHelper.add("appver", request.appVersion);
        toStringHelper.add("pushon", request.pushOn);
        toStringHelper.add("omgid", request.omgId);
        return toStringHelper.toString();
    }

    /**
     * Every setter changes the single message created in this constructor, and build returns that
     * same instance, so a setter called after build still changes the built message.
     */
    static public class Builder {

        private PushRegisterMessage msg;

        public Builder() {
            msg = new PushRegisterMessage();
        }

        /**
         * Numeric inputs are stored as decimal strings, so bid 7 becomes "7", because every
         * request field is a String.
         */
        public Builder setBid(short bid) {
            msg.request.bid = String.valueOf(bid);
            return this;
        }

        public Builder setUin(long uin) {
            msg.request.uin = String.valueOf(uin);
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            msg.request.deviceId = deviceId;
            return this;
        }

        public Builder setNetStatus(int netStatus) {
            msg.request.netStatus = String.valueOf(netStatus);
            return this;
        }

        public Builder setAppVersion(String version) {
            msg.request.appVersion = version;
            return this;
        }

        public Builder setPushOn(String flag) {
            msg.request.pushOn = flag;
            return this;
        }

        public Builder setOmgId(String omgId) {
            msg.request.omgId = omgId;
            return this;
        }

        public PushRegisterMessage build() {
            return msg;
        }

    }
}
