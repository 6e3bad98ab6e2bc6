// Stand-in for AndroidAutoSize (me.jessyan.autosize): marks an Activity whose density is left unadapted.
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
