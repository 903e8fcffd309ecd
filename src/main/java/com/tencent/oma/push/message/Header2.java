package com.tencent.oma.push.message;

import com.tencent.oma.push.dump.ToStringUtil;

import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class Header2 {


    private short length;


    /**
     * This value applies to headers built locally; read replaces it with whatever version the peer
     * sent.
     */
    private short version = 0xC8;


    private short opCode;

    /**
     * The field order here must match read, because the shorts carry no tags; DataOutputStream
     * writes each short big-endian.
     */
    public void write(DataOutputStream out) throws IOException {
        out.writeShort(this.length);
        out.writeShort(version);
        out.writeShort(opCode);
    }

    public static Header2 read(ByteBuffer bb) {
        Header2 header = new Header2();
        header.length = bb.getShort();
        header.version = bb.getShort();
        header.opCode = bb.getShort();
        return header;
    }

    public short getLength() {
        return length;
    }

    public void setLength(short length) {
        this.length = length;
    }

    public short getOpCode() {
        return opCode;
    }

    public void setOpCode(short opCode) {
        this.opCode = opCode;
    }

    @Override
    public String toString() {
        ToStringUtil.ToStringHelper toStringHelper = ToStringUtil.forObject(this);
        toStringHelper.addInt("length", length);
        toStringHelper.addInt("version", version);
        toStringHelper.addInt("opCode", opCode);
        return toStringHelper.toString();

    }
}
