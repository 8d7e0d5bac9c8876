// Stand-in for Play Services' status-to-exception mapper that um hands its API base; nothing here
// maps a status.
package com.google.android.gms.b;

public class uw {
}
