/*
 * Builds display text for the roots of a*x^2+b*x+c=0, with numerator and denominator kept apart,
 * plus a flag for whether this is the correct choice.
 */
package renrenix.com.autoscrollerdocument.util;

//a*x^2 + b*x^1 + c = 0
//x = (-b ± sqrt(b^2 - 4*a*c) ) / (2*a)
public class FractionSecond {

    public String sup_part = "";
    public String bot_part = "";
    public boolean correct = false;
    int left_part;
    int inside_raiz;

    public int a;
    public int b;
    public int c;


    public FractionSecond(int a,int b,int c,boolean correct){

        this.a = a;
        this.b = b;
        this.c = c;

        // a is made positive and -b flips sign with it, which keeps the value because the ± term
        // covers both signs. For example, a=-1, b=2, c=3 gives a discriminant of 16, a left part
        // of 2 and the text "2 ±4 / 2".
        this.left_part = -b;
        this.inside_raiz = b*b - 4*a*c;

        if(this.a<0){
            this.a = Math.abs(a);
            this.left_part = -left_part;
        }

        // With b zero the numerator starts empty, so a=1, b=0, c=-4 gives " ±4 / 2".
        if(b != 0){
            this.sup_part = String.valueOf(left_part);
        }

        double raiz = Math.sqrt(inside_raiz);
        // A perfect-square discriminant prints its root: a=1, b=-3, c=2 gives 9-8=1 and the text
        // "3 ±1 / 2". Otherwise the radical is kept, as in "±√8". A negative discriminant gives
        // NaN, which fails this test, so it prints as, for example, "±√-7".
        if (raiz == (int) Math.round(raiz ) ) {
            this.sup_part = sup_part+" ±"+(int) raiz;
        } else {
            this.sup_part = sup_part+" ±√"+this.inside_raiz;

        }

        this.bot_part = String.valueOf(this.a*2);
        this.correct = correct;

    }


    /**
     * Uses a after it was made positive, so a=-1 gives 2.
     */
    public int getDeno(){
        return a*2;
    }

    @Override
    public String toString() {
        return this.sup_part + " / " + this.bot_part;
    }
}
