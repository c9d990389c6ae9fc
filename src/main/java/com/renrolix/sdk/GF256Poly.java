/*
 * Represents polynomials over a GaloisField256, stored highest degree first with leading zeros
 * stripped, and builds addition, multiplication, monomial shifting and long division on the
 * field's table arithmetic. Operands from different field objects are rejected with
 * IllegalArgumentException. Alongside the arithmetic, a lazily created shared instance carries a
 * pending and a reported key set, and a static busy flag records an outstanding request.
 * ReportCallback, a server-response callback, moves its key from pending to reported when the
 * response's result is 0, and clears the busy flag whenever a response arrives.
 */
package com.renrolix.sdk;

import com.renrolix.sdk.callback.Yx3xSDKCallback;
import com.renrolix.sdk.model.Yx3xAchievementModel;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

final class GF256Poly
{
  private static GF256Poly instance;
  /**
   * Set through setBusy; ReportCallback clears it on failure and on success, including when the
   * success body fails to parse.
   */
  private static boolean busy;
  /**
   * Highest degree first; after construction index 0 is nonzero unless the polynomial is the
   * one-element zero, which isZero relies on.
   */
  private final int[] coefficients;
  private final GaloisField256 field;
  /**
   * Keys whose report got a result-0 answer; ReportCallback moves each such key here out of
   * pendingKeys.
   */
  private final Set<String> reportedKeys = new HashSet<String>();
  private final Set<String> pendingKeys = new HashSet<String>();
  
  /**
   * The one instance whose key sets ReportCallback updates.
   */
  static synchronized GF256Poly getInstance()
  {
    // Synchronized so that concurrent first calls create only one instance, the zero polynomial
    // over qrField.
    if (instance == null) {
      instance = new GF256Poly(GaloisField256.qrField, new int[] { 0 });
    }
    return instance;
  }
  
  static void setBusy(boolean value)
  {
    busy = value;
  }
  
  static Set<String> getReportedKeys(GF256Poly poly)
  {
    return poly.reportedKeys;
  }
  
  static Set<String> getPendingKeys(GF256Poly poly)
  {
    return poly.pendingKeys;
  }
  
  GF256Poly(GaloisField256 field, int[] coefficients)
  {
    if ((coefficients == null) || (coefficients.length == 0)) {
      throw new IllegalArgumentException();
    }
    this.field = field;
    int length = coefficients.length;
    // Length-1 arrays skip this branch, so the field's own {0} and {1} polynomials, built while
    // zero() still returns null, never call it.
    if ((length > 1) && (coefficients[0] == 0))
    {
      // strip leading zero coefficients
      int first = 1;
      // For example {0, 0, 3, 1} stops at index 2 and keeps {3, 1}, the polynomial 3x + 1.
      while ((first < length) && (coefficients[first] == 0)) {
        first += 1;
      }
      if (first == length)
      {
        this.coefficients = field.zero().coefficients;
      }
      else
      {
        this.coefficients = new int[length - first];
        System.arraycopy(coefficients, first, this.coefficients, 0, this.coefficients.length);
      }
    }
    else
    {
      // Nothing to strip, so the caller's array itself is kept; callers must not change it
      // afterwards.
      this.coefficients = coefficients;
    }
  }
  
  final int getCoefficient(int degree)
  {
    // Counts from the end of the array: for {3, 0, 5} (3x^2 + 5), degree 0 reads index 2, giving
    // 5.
    return this.coefficients[this.coefficients.length - 1 - degree];
  }
  
  final GF256Poly multiplyByMonomial(int degree, int coefficient)
  {
    if (degree < 0) {
      throw new IllegalArgumentException();
    }
    if (coefficient == 0) {
      return this.field.zero();
    }
    int length = this.coefficients.length;
    // The extra trailing zeros multiply by x^degree: (2x + 1) times 3x^2 becomes {2·3, 1·3, 0, 0}
    // with field products.
    int[] product = new int[length + degree];
    for (int i = 0; i < length; i++) {
      product[i] = this.field.multiply(this.coefficients[i], coefficient);
    }
    return new GF256Poly(this.field, product);
  }
  
  final GF256Poly addOrSubtract(GF256Poly other)
  {
    if (!this.field.equals(other.field)) {
      throw new IllegalArgumentException("GF256Polys do not have same GF256 field");
    }
    if (isZero()) {
      // Returns the operand object itself rather than a copy.
      return other;
    }
    if (other.isZero()) {
      return this;
    }
    int[] larger = this.coefficients;
    int[] smaller = other.coefficients;
    if (larger.length <= smaller.length)
    {
      int[] swap = smaller;
      smaller = larger;
      larger = swap;
    }
    int[] sum = new int[larger.length];
    // Arrays are aligned at their low-degree end: with lengths 4 and 2, the first two larger
    // coefficients are copied and the rest XORed pairwise.
    int lengthDiff = larger.length - smaller.length;
    System.arraycopy(larger, 0, sum, 0, lengthDiff);
    int i = lengthDiff;
    while (i < larger.length)
    {
      sum[i] = GaloisField256.add(smaller[(i - lengthDiff)], larger[i]);
      i += 1;
    }
    // Equal-length operands can cancel the top term, e.g. (3x + 1) + (3x + 2) yields {0, 3}, which
    // the constructor reduces to {3}.
    return new GF256Poly(this.field, sum);
  }
  
  /**
   * Long division returning {quotient, remainder}; each step cancels the remainder's leading term,
   * so its degree falls until it is below the divisor's or the remainder is zero.
   */
  final GF256Poly[] divide(GF256Poly other)
  {
    if (!this.field.equals(other.field)) {
      throw new IllegalArgumentException("GF256Polys do not have same GF256 field");
    }
    if (other.isZero()) {
      throw new IllegalArgumentException("Divide by 0");
    }
    GF256Poly quotient = this.field.zero();
    int leadingTerm = other.getCoefficient(other.getDegree());
    int inverseLeadingTerm = this.field.inverse(leadingTerm);
    GF256Poly remainder = this;
    while ((remainder.getDegree() >= other.getDegree()) && (!remainder.isZero()))
    {
      int degreeDiff = remainder.getDegree() - other.getDegree();
      // Chooses the factor that makes the scaled divisor's leading coefficient equal the
      // remainder's, so the XOR in addOrSubtract removes it.
      int scale = this.field.multiply(remainder.getCoefficient(remainder.getDegree()), inverseLeadingTerm);
      GF256Poly term = other.multiplyByMonomial(degreeDiff, scale);
      quotient = quotient.addOrSubtract(this.field.buildMonomial(degreeDiff, scale));
      remainder = remainder.addOrSubtract(term);
    }
    return new GF256Poly[] { quotient, remainder };
  }
  
  final int[] getCoefficients()
  {
    return this.coefficients;
  }
  
  final int getDegree()
  {
    return this.coefficients.length - 1;
  }
  
  final boolean isZero()
  {
    // Correct only because the constructor strips leading zeros, leaving a zero first coefficient
    // only in the one-element zero polynomial.
    return this.coefficients[0] == 0;
  }
  
  final GF256Poly multiply(GF256Poly other)
  {
    if (!this.field.equals(other.field)) {
      throw new IllegalArgumentException("GF256Polys do not have same GF256 field");
    }
    if ((isZero()) || (other.isZero())) {
      return this.field.zero();
    }
    int[] thisCoefficients = this.coefficients;
    int thisLength = thisCoefficients.length;
    int[] otherCoefficients = other.coefficients;
    int otherLength = otherCoefficients.length;
    // Degrees add, so lengths m and n give m + n - 1 coefficients.
    int[] product = new int[thisLength + otherLength - 1];
    int i = 0;
    while (i < thisLength)
    {
      int coefficient = thisCoefficients[i];
      int j = 0;
      while (j < otherLength)
      {
        // Both arrays are highest-first with the same offset, so the term pair (i, j) lands at
        // index i + j.
        int index = j + i;
        product[index] = GaloisField256.add(product[index], this.field.multiply(coefficient, otherCoefficients[j]));
        j += 1;
      }
      i += 1;
    }
    return new GF256Poly(this.field, product);
  }
  
  @Override
  public String toString()
  {
    // Builds text with coefficients as powers of a: {1, 2, 1} prints as "x^2 + ax + 1", since 1 is
    // omitted except on the constant term and log(2) is 1.
    StringBuffer buffer = new StringBuffer(getDegree() * 8);
    for (int degree = getDegree(); degree >= 0; degree--)
    {
      int coefficient = getCoefficient(degree);
      if (coefficient != 0)
      {
        if (coefficient < 0)
        {
          buffer.append(" - ");
          coefficient = -coefficient;
        }
        else if (buffer.length() > 0)
        {
          buffer.append(" + ");
        }
        if ((degree == 0) || (coefficient != 1))
        {
          int alphaPower = this.field.log(coefficient);
          if (alphaPower == 0)
          {
            buffer.append('1');
          }
          else if (alphaPower == 1)
          {
            buffer.append('a');
          }
          else
          {
            buffer.append("a^");
            buffer.append(alphaPower);
          }
        }
        if (degree != 0)
        {
          if (degree == 1)
          {
            buffer.append('x');
          }
          else
          {
            buffer.append("x^");
            buffer.append(degree);
          }
        }
      }
    }
    return buffer.toString();
  }
  
  class Achievement
  {
    public String iconUrl;
    public int id;
    public Yx3xAchievementModel model;
    public int progress;
    public String title;
    
    private Achievement() {}
  }

  static class ReportCallback
    implements Yx3xSDKCallback
  {
    /**
     * Instance whose key sets are updated and key moved when the report succeeds.
     */
    final GF256Poly poly;
    final String key;

    ReportCallback(GF256Poly poly, String key)
    {
      this.poly = poly;
      this.key = key;
    }

    @Override
    public void onFailure(JSONObject response)
    {
      // Failure only clears the flag, so the key stays in pendingKeys.
      GF256Poly.setBusy(false);
    }

    @Override
    public void onStart() {}

    @Override
    public void onSuccess(JSONObject response)
    {
      try
      {
        // Only a non-null response with result 0 moves the key; other results leave it pending,
        // and a missing result field is swallowed below.
        if ((response != null) && (response.getInt("result") == 0))
        {
          // The move happens holding the lock of the shared instance's reported-key set.
          synchronized (GF256Poly.getReportedKeys(GF256Poly.getInstance()))
          {
            GF256Poly.getReportedKeys(this.poly).add(this.key);
            GF256Poly.getPendingKeys(this.poly).remove(this.key);
          }
        }
      }
      catch (JSONException e) {}
      GF256Poly.setBusy(false);
    }
  }
}
