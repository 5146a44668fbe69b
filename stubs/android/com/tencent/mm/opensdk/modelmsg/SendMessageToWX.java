package com.tencent.mm.opensdk.modelmsg;

/**
 * Stand-in for the WeChat open SDK's SendMessageToWX: the request the app fills (scene 0 chat, 1 moments).
 */
public class SendMessageToWX {
    public static class Req {
        public String transaction;
        public WXMediaMessage message;
        public int scene;
    }
}
