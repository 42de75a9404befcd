/*
 * Mutable holder for four ints (dbflag, dbversion, errorflag, errorversion), each with a
 * bean-style getter and setter. No constructor is declared, so Java supplies a no-argument one,
 * and every field is 0 until set.
 */
package com.ixdevia.mathew.biblequiz.Update;

public class Keys {
   private int dbflag;
   private int dbversion;
   private int errorflag;
   private int errorversion;

    public int getDbflag() {
        return dbflag;
    }

    public void setDbflag(int dbflag) {
        this.dbflag = dbflag;
    }

    public int getDbversion() {
        return dbversion;
    }

    public void setDbversion(int dbversion) {
        this.dbversion = dbversion;
    }

    public int getErrorflag() {
        return errorflag;
    }

    public void setErrorflag(int errorflag) {
        this.errorflag = errorflag;
    }

    public int getErrorversion() {
        return errorversion;
    }

    public void setErrorversion(int errorversion) {
        this.errorversion = errorversion;
    }
}
