package net.minecraft;

/** Stand-in for the command registry access handed to command callbacks; the mod uses none of it. */
public class class_7157 {
}
