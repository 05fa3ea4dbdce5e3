/* Stand-in for the vivo ad SDK, which can't be had here: no network, a placeholder for each ad. */
package com.vivo.mobilead.model;

public class VLocation {
}
