package com.zendalix.util;

public enum PasswordStrength { 
  Weak     ( 0, 11),
  Moderate (12, 25),
  Strong   (26, Integer.MAX_VALUE); 

  private int   floor    = 0;
  private int   ceiling  = 0;

  /**
   * The first argument is stored as floor and the second as ceiling: Weak 0–11, Moderate 12–25,
   * Strong 26 and up.
   */
  PasswordStrength(int floor, int ceiling) {
    this.floor    = floor;
    this.ceiling  = ceiling;
  }

  /**
   * Returns strength of a password
   * @param password the password to be evaluated
   * @return password strength
   */
  public static PasswordStrength getStrength(String password) {
    // password must not be null. Under 12 characters the score is at most 11, so such passwords
    // are always Weak.
    final int       numChars        = password.length();
    final char[]    pwdChars        = password.toCharArray();
    int             pwdScore        = 0;

    //
    // Scoring based on length of password
    //
    if (numChars < 8) {
      // If password is shorter than 8 characters then score is one 3rd of the character length. 
      pwdScore = (int)(numChars / 3.0);
    } else if (numChars >= 8 && numChars < 12) {
      // If password is 8 to 11 characters then score = the number of characters.
      pwdScore = numChars;
    } else {
      int thisCharType = 0;
      int prevCharType = 0;
      int prevCharTypeCount = 0;
      double cumulValue = 0.0d;

      boolean gotCat1 = false;  // Char range == a-z
      boolean gotCat2 = false;  // Char range == A-Z
      boolean gotCat3 = false;  // Char range == 0-9
      boolean gotCat4 = false;  // Character is symbol
      boolean gotCat5 = false;  // Character is none of the above.

      for (char thisChar : pwdChars) {
        if (thisChar >= 'a' && thisChar <= 'z') {
          // It is a lower case alphabet   
          thisCharType = 1;
          gotCat1 = true;
        } else if (thisChar >= 'A' && thisChar <= 'Z') {
          // It is an upper case alphabet
          thisCharType = 2;
          gotCat2 = true;                
        } else if (thisChar >= '0' && thisChar <= '9') {
          // It is a number
          thisCharType = 3;
          gotCat3 = true;                
        } else if (thisChar == '!' || thisChar=='@' || thisChar=='#' || thisChar=='$' || thisChar=='*' || thisChar==',' || thisChar=='.') {
          thisCharType = 4;
          gotCat4 = true;                
        } else {
          // Spaces, non-ASCII letters and symbols outside the seven listed land here and weigh
          // most, at 5.
          thisCharType = 5;
          gotCat5 = true;                
        }

        if (thisCharType == prevCharType) {
          ++prevCharTypeCount;
        } else { 
          prevCharTypeCount=0;
        }

        prevCharType = thisCharType;
        switch (prevCharTypeCount) {
          case 0:
            // Each character adds its type (1 to 5) times a weight that drops along a run of one
            // type, scaled by length × 1.3. For "Ab1!Ab1!Ab1!", every character starts a new run:
            // 30 × 0.1 × 15.6 = 46.8, divided by 2.2 gives 21, which is Moderate.
            cumulValue+=(double)thisCharType * (double)0.1000 * (numChars * 1.3);
            break;
          case 1:
            cumulValue+=(double)thisCharType * (double)0.0330 * (numChars * 1.3);
            break;
          case 2:
            cumulValue+=(double)thisCharType * (double)0.0020 * (numChars * 1.3);
            break;
          default:
            cumulValue+=(double)thisCharType * (double)0.0001 * (numChars * 1.3);
            break;
        }
      }

      //
      // Scoring based on variety of different character categories
      //
      if (gotCat5 && gotCat4 && gotCat1 && gotCat2 && gotCat3) {
        // Includes all five categories.
        pwdScore = (int)((double)cumulValue / (double)1.9);
      } else if (gotCat4 && gotCat1 && gotCat2 && gotCat3 ) {
        // Includes lower case, upper case, digits and symbols.
        pwdScore = (int)((double)cumulValue / (double)2.2);
      } else if (gotCat1 && gotCat2 && gotCat3) {
        // Includes three of the five categories (excluding #, $, @, !, *, ,, .)
        pwdScore = (int)((double)cumulValue / (double)2.5);
      } else if ((gotCat5 || gotCat4) && (gotCat2||gotCat3) && gotCat1) {
        // Includes lower case, upper case or digits, and #, $, @, !, *, ,, . or other.
        pwdScore = (int)((double)cumulValue / (double)2.8);                                            
      } else if ((gotCat5 || gotCat4 || gotCat3 || gotCat2) && gotCat1) {
        // Includes two of the five categories.
        pwdScore = (int) ((double)cumulValue / (double)4.0);
      } else {
        // Default all passwords not falling into the above categories to be weak
        pwdScore = (int)(cumulValue / 8.0d);
      }

    }

    PasswordStrength strength = PasswordStrength.Weak;
    // The ranges are contiguous, so every score maps to one level and anything below 12 stays
    // Weak.
    if (pwdScore >= Moderate.floor && pwdScore <= Moderate.ceiling) {
      strength = Moderate;
    } else if (pwdScore >= Strong.floor) {
      strength = Strong;
    }                        
    return strength;
  }
}
