package com.evvelia.rubix.solver;

/*
 * Exception Class for invalid orientations
 */

public class InvalidOrientationException extends Exception {
}
