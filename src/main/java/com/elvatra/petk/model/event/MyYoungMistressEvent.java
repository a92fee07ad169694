/*
 * Declares an empty class with no fields or methods, so its instances hold no state.
 */
package com.elvatra.petk.model.event;

public class MyYoungMistressEvent {
}
