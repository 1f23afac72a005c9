/*
 * Screen ids that HomeRouter uses as keys; the public ones equal MAIN plus one and plus two.
 */
package com.drarino.gm.gm_home.router;

public class HomeUI {

    private static final int MAIN = 8000;

    public static final int MainActivity = 8001;

    public static final int LaunchPageActivity = 8002;
}
