/*
 * Adds nothing to SetActivity; gives the settings screen its own launcher component.
 */
package com.velmenex.mobile;

public class SetActivityEntrance extends SetActivity {
}
