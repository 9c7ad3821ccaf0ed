/*
 * A model point with an optional colour, written into OpenGL fixed-point vertex and colour
 * buffers. put appends three coordinates and four colour values in sequence; update overwrites the
 * position in place at the slot given by index, optionally through a matrix. Equality compares
 * coordinates only.
 */
package com.evvelia.rubix.solver;

import java.nio.IntBuffer;

public class GLVertex {

	public float x = 0, y = 0, z = 0;
	GLColor color;
	final short index;

	GLVertex() {
		// Index -1 marks a scratch vertex, such as the matrix output in update.
		this.index = -1;
	}
	
	GLVertex(float x, float y, float z, int index) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.index = (short) index;
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof GLVertex) {
			GLVertex v = (GLVertex) o;
			return (x == v.x && y == v.y && z == v.z);
	    }
	    return false;
	}
	
	public void put(IntBuffer vertexBuffer, IntBuffer colorBuffer){
		vertexBuffer.put(toFixed(x));
		vertexBuffer.put(toFixed(y));
		vertexBuffer.put(toFixed(z));
		
		if (color == null){
			colorBuffer.put(0);
			colorBuffer.put(0);
			colorBuffer.put(0);
			colorBuffer.put(0);
		}else{
			colorBuffer.put(color.red);
			colorBuffer.put(color.green);
			colorBuffer.put(color.blue);
			colorBuffer.put(color.alpha);
		}
	}
	
	public void update(IntBuffer vertexBuffer, M4 matrix){
		// Three ints per vertex, so index 5 writes from position 15.
		vertexBuffer.position(index * 3);
		if (matrix == null){
			vertexBuffer.put(toFixed(x));
			vertexBuffer.put(toFixed(y));
			vertexBuffer.put(toFixed(z));
		}else{
			GLVertex v = new GLVertex();
			matrix.multiply(this, v);
			vertexBuffer.put(toFixed(v.x));
			vertexBuffer.put(toFixed(v.y));
			vertexBuffer.put(toFixed(v.z));			
		}
	}
	
	public static int toFixed(float x) {
        // 16.16 fixed point: 1.0f becomes 65536 and 0.5f becomes 32768.
        return (int)(x * 0x10000);
    }	
}
