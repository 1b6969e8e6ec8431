/*
 * A mutable 2D float vector. subtract, normalize and angleBetween return new vectors or values,
 * while set, copyFrom and add change this instance and return it for chaining.
 */
package com.zenriria.lordganeshphotodp;

public class Vector2D
{
	private float posX,posY;	

	public Vector2D()
	{
		
	}

	public float length()
	{
		// Euclidean length; (3, 4) gives 5.
		return (float)(Math.sqrt(posX*posX+posY*posY));
	}
	
	public float getPosX()
	{
		return this.posX;
	}
	
	public float getPosY()
	{
		return this.posY;
	}		

	@Override
	public String toString() 
	{
		return String.format("(%.4f, %.4f)", posX, posY);
	}

	public Vector2D(Vector2D other) 
	{
		this.posX = other.posX;
		this.posY = other.posY;
	}

	public static Vector2D subtract(Vector2D a, Vector2D b)
	{
		return new Vector2D(a.posX-b.posX, a.posY-b.posY);
	}

	public Vector2D set(float rx,float ry) 
	{
		this.posX = rx;
		this.posY = ry;

		return this;
	}

	// copy values from another vector
	public Vector2D copyFrom(Vector2D other) 
	{
		this.posX = other.getPosX();
		this.posY = other.getPosY();

		return this;
	}

	/**
	 * A zero-length input returns (0, 0) instead of dividing by zero.
	 */
	public static Vector2D normalize(Vector2D in) // static
	{
		float l = in.length();
		if(l == 0)
			return new Vector2D();
		return new Vector2D(in.posX/l,in.posY/l);
	}

	public Vector2D add(Vector2D other) 
	{
		posX += other.getPosX();
		posY += other.getPosY();

		return this;
	}

	public Vector2D(float rx,float ry) 
	{
		this.posX = rx;
		this.posY = ry;
	}

	/**
	 * Returns the signed angle in radians from in1 to in2, not wrapped, so it lies between -2π and
	 * 2π. From (1, 0) to (0, 1) it gives π/2.
	 */
	public static float angleBetween(Vector2D in1, Vector2D in2)
	{
		Vector2D v1 = normalize(in1);
		Vector2D v2 = normalize(in2);

		return (float)(Math.atan2(v2.posY,v2.posX) - Math.atan2(v1.posY,v1.posX));
	}
}
