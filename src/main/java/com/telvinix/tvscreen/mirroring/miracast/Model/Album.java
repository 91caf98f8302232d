/*
 * Plain data holder pairing an album name and cover string with an int size; all fields are public
 * and mutable.
 */
package com.telvinix.tvscreen.mirroring.miracast.Model;

public class Album {
    public String cover;
    public String name;
    public int size;

    public Album(String name, String cover, int size) {
        this.name = name;
        this.cover = cover;
        this.size = size;
    }
}
