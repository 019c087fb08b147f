/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.alnelix.crypto.engines;

public class SM2 {
}
