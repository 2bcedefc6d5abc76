/*
 * Inherits all of Car5 and adds nothing, so it behaves as Car5.
 */
package com.torritor.airplanedrivingsimulator;

public class Car4 extends Car5 {
}
