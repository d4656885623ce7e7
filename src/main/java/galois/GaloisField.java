package galois;

/**
 * Represents a finite (Galois) field GF(2^m), using exponent and logarithm tables for arithmetic.
 */
public final class GaloisField {


  /**
   * The Galois field GF(2^12) == GF(4096), built from the polynomial 0x1069, with generator base 1.
   */
  public static final GaloisField FIELD_4096 = new GaloisField(0x1069, 4096, 1);

  /**
   * The Galois field GF(2^10) == GF(1024), built from the polynomial 0x409, with generator base 1.
   */
  public static final GaloisField FIELD_1024 = new GaloisField(0x409, 1024, 1);

  /**
   * The Galois field GF(2^6) == GF(64), built from the polynomial 0x43, with generator base 1.
   */
  public static final GaloisField FIELD_64 = new GaloisField(0x43, 64, 1);

  /**
   * The Galois field GF(2^4) == GF(16), built from the polynomial 0x13, with generator base 1.
   */
  public static final GaloisField FIELD_16 = new GaloisField(0x13, 16, 1);

  /**
   * The Galois field GF(2^8) == GF(256), built from the polynomial 0x11D, with generator base 0.
   */
  public static final GaloisField FIELD_256_BASE0 = new GaloisField(0x11D, 256, 0);

  /**
   * The Galois field GF(2^8) == GF(256), built from the polynomial 0x12D, with generator base 1.
   */
  public static final GaloisField FIELD_256_BASE1 = new GaloisField(0x12D, 256, 1);

  private final int primitivePoly;
  private final int size;
  private final int generatorBase;
  /**
   * Entry i holds alpha^i for i in 0..size-1, with the generator alpha fixed at 2.
   */
  private final int[] expTable;
  /**
   * Maps each nonzero element back to its exponent. Entry 0 is never written, and log rejects 0.
   */
  private final int[] logTable;
  private final GaloisPolynomial zeroPolynomial;


  /**
   * Creates a Galois Field of the specified size.
   *
   * @param primitivePoly  the primitive polynomial as a bit-mask.
   * @param size           the size of the Galois Field.
   * @param generatorBase  the generator base.
   */
  public GaloisField(int primitivePoly, int size, int generatorBase) {
    this.primitivePoly = primitivePoly;
    this.size = size;
    this.generatorBase = generatorBase;

    expTable = new int[size];
    logTable = new int[size];

    // Each step multiplies by 2 and reduces modulo the polynomial. Example for FIELD_16: 8 shifts
    // to 16, and 16 ^ 0x13 = 0x03, so alpha^4 = 3.
    int x = 1;
    for (int index = 0; index < size; index++) {
      expTable[index] = x;
      x <<= 1; // x = x * 2; we're assuming the generator alpha is 2
      if (x >= size) {
        x ^= primitivePoly;
        // The XOR removes the bit at position size when the polynomial has that bit set. The mask
        // keeps x inside 0..size-1 either way.
        x &= size - 1;
      }
    }
    // Stops at size-2 because, with a primitive polynomial, expTable[size-1] is 1 again. Writing
    // it would overwrite log(1) = 0 with size-1.
    for (int index = 0; index < size - 1; index++) {
      logTable[expTable[index]] = index;
    }

    zeroPolynomial = new GaloisPolynomial(this, new int[]{0});
    new GaloisPolynomial(this, new int[]{1});
  }


  /**
   * Implements both addition and subtraction using exclusive-or (XOR).
   *
   * @param a  the first number.
   * @param b  the second number.
   * @return   the sum of both numbers' exclusive-or (XOR).
   */
  static int add(int a, int b) {
    return a ^ b;
  }


  /**
   * Returns a {@code GaloisPolynomial} representing {@code a * x^degree}.
   *
   * @param degree  the degree of the polynomial.
   * @param a       a int.
   * @return        a Polynomial.
   */
  GaloisPolynomial buildMonomial(int degree, int a) {
    if (degree < 0) {
      throw new IllegalArgumentException();
    }
    // Any zero coefficient yields the shared zero polynomial, whatever the degree.
    if (a == 0) {
      return zeroPolynomial;
    }

    // The coefficients are organized on the array in the opposite order of the Polynomial
    // representation. It means the coefficient of x^n is present on the position length - 1 - n.
    // Ex.: 3x^4 is represented as { 3, 0, 0, 0, 0 } instead of { 0, 0, 0, 0, 3 }
    int[] coefficients = new int[degree + 1];
    coefficients[0] = a;

    return new GaloisPolynomial(this, coefficients);
  }


  /**
   * Returns the generator {@code alpha} raised to the specified power in this field,
   * that is: alpha^exponent.
   *
   * @param exponent  the exponent.
   * @return          alpha raised to the exponent.
   */
  int exp(int exponent) {
    // No reduction is done here. The exponent must be in 0..size-1, or the array access throws.
    return expTable[exponent];
  }


  /**
   * @return  the generator base.
   */
  public int getGeneratorBase() {
    return generatorBase;
  }


  GaloisPolynomial getZero() {
    return zeroPolynomial;
  }


  /**
   * Finds the multiplicative inverse of the specified element.
   *
   * @param a   the element.
   * @return    the multiplicative inverse of the element.
   */
  int inverse(int a) {
    if (a == 0) {
      throw new ArithmeticException();
    }

    // alpha^log(a) * alpha^(size-1-log(a)) = alpha^(size-1) = 1. Example in GF(16): log(a) = 3
    // gives expTable[12].
    return expTable[size - logTable[a] - 1];
  }


  /**
   * Finds the logarithm base {@code alpha} of the specified field element, where alpha is the
   * defined generator of this field.
   *
   * @param a  the specified field element.
   * @return   the logarithm base {@code alpha} of the specified field element.
   */
  int log(int a) {
    if (a == 0) {
      throw new IllegalArgumentException();
    }
    return logTable[a];
  }


  /**
   * Multiplies the two specified numbers in the Galois Field.
   *
   * @param a  the first number.
   * @param b  the second number.
   * @return   the product between the two numbers, in the Galois Field.
   */
  int multiply(int a, int b) {
    if (a == 0 || b == 0) {
      return 0;
    }
    // The sum of two logs can reach 2*(size-2), so it is reduced mod size-1. Example in GF(16): 10
    // + 9 = 19, and 19 % 15 = 4.
    return expTable[(logTable[a] + logTable[b]) % (size - 1)];
  }


  @Override
  public String toString() {
    return "GF(0x" + Integer.toHexString(primitivePoly) + ',' + size + ')';
  }

}
