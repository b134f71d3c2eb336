// Stand-in for the JRMF red packet library (com.jrmf360.rylib.rp.extend.SendUser), written for this app: only the members it calls; it contacts no server.
package com.jrmf360.rylib.rp.extend;

/**
 * Holds the id of the user the current chat or profile is about.
 */
public class SendUser {

    public static String targetId;
}
