package io.rong.imlib.model;

/** Stand-in for RongCloud IMLib's io.rong.imlib.model.Conversation (the kit is not served): only its conversation types. */
public class Conversation {
    public enum ConversationType {
        PRIVATE, DISCUSSION, GROUP, SYSTEM, APP_PUBLIC_SERVICE, PUBLIC_SERVICE;

        /** The type's name as the kit writes it in rong:// URIs, e.g. "private", "app_public_service". */
        public String getName() {
            return name().toLowerCase();
        }
    }
}
