/*
 * Plain data holder with five public long and twelve public String fields and no behaviour;
 * AdManager never refers to it.
 */
package com.Valremex.wallpaper.image.background.wallpaper;

public class RemoteSettings {

    public long aftermath;
    public long chick;
    public long cutter;
    public long nord;
    public long supratim;

    public String lauren;
    public String fond;
    public String largo;
    public String dotted;

    public String rituals11;
    public String rituals21;
    public String rituals31;
    public String rituals41;

    public String rituals12;
    public String rituals22;
    public String rituals32;
    public String rituals42;
}
