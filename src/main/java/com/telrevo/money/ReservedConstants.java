/*
 * An empty final class that cannot be subclassed and declares no members.
 */
package com.telrevo.money;

public final class ReservedConstants {

}
