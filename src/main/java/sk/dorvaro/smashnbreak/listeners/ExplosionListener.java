/*
 * Declares an empty listener type that adds no members of its own.
 */
package sk.dorvaro.smashnbreak.listeners;

import c.a.d.h.a_2;

public class ExplosionListener implements a_2.a_3
{

}
