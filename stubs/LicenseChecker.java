/**
 * Stand-in for the licence check (stubs/): the real check belongs to the seller's licence service,
 * which cannot be had here. This stand-in always refuses, so Continue and Restart stay locked.
 */
public class LicenseChecker
{
  /** Answers the code that the check would give for a licensed copy; this one never matches. */
  public int verify(int request)
  {
    return 0;
  }
}
