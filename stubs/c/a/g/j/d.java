// Stand-in for the 2D game engine (no rendering): device-not-supported exception.
package c.a.g.j;

public class d extends Exception {
}
