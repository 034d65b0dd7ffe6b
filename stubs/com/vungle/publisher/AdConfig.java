// Stand-in for Vungle's SDK: the play settings; the stand-in plays with none.
package com.vungle.publisher;

public class AdConfig {
}
