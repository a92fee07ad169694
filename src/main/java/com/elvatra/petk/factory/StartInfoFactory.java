/*
 * Declares StartInfoFactory in the factory package, with no fields or methods.
 */
package com.elvatra.petk.factory;

public class StartInfoFactory {
}
