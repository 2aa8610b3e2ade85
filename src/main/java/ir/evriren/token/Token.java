/*
 * Holds a letter with its isolated, final, initial and medial forms, plus a kind. The constructor
 * used decides which of these are set. The three-argument form sets kind R and leaves the initial
 * and medial forms at the char default of zero. The five-argument form sets all forms and kind D.
 * The two-argument form takes the kind as given and leaves every form at zero.
 */
package ir.evriren.token;

public final class Token {
	private TokenKind kind;
	private char letter, 
	isolatedForm, 
	finalForm, 
	initialForm, 
	medialForm;

	public Token(char letter, char isolatedForm, char finalForm) {
		this.kind = TokenKind.R;
		this.letter = letter;
		this.isolatedForm = isolatedForm;
		this.finalForm = finalForm;
	}

	public Token(char letter, char isolatedForm, char finalForm, char initialForm, char medialForm) {
		this.kind = TokenKind.D;
		this.letter = letter;
		this.isolatedForm = isolatedForm;
		this.finalForm = finalForm;
		this.initialForm = initialForm;
		this.medialForm = medialForm;
	}
	
	/**
	 * Only the letter and kind are set, so every form getter returns the char zero value for
	 * tokens built this way.
	 */
	public Token(char letter, TokenKind kind){
		this.kind = kind;
		this.letter = letter;
	}
	
	public final char getLetter() {
		return this.letter;
	}

	public final char getIsolatedForm() {
		return this.isolatedForm;
	}

	public final char getFinalForm() {
		return this.finalForm;
	}

	public final char getInitialForm() {
		return this.initialForm;
	}

	public final char getMedialForm() {
		return this.medialForm;
	}
	
	public final TokenKind getKind(){
		return this.kind;
	}
}
