// Stand-in for the Hyphenate (Easemob) chat SDK (com.hyphenate.chat): groups.
package com.hyphenate.chat;

public class EMGroupManager {

    /** The stand-in has no groups, so there is nothing to load. */
    public void loadAllGroups() {
    }
}
