/*
 * Declares an empty public class with no fields or methods.
 */
package com.milenia.spells_n_circles.network;

public class ISSPayloadHandler
{
}
