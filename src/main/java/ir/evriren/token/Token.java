package ir.evriren.token;

public final class Token {
	private TokenKind kind;
	private char first, 
	second, 
	third, 
	fourth, 
	fifth;

	public Token(char first, char second, char third) {
		this.kind = TokenKind.R;
		this.first = first;
		this.second = second;
		this.third = third;
	}

	public Token(char first, char second, char third, char fourth, char fifth) {
		this.kind = TokenKind.D;
		this.first = first;
		this.second = second;
		this.third = third;
		this.fourth = fourth;
		this.fifth = fifth;
	}
	
	public Token(char first, TokenKind kind){
		this.kind = kind;
		this.first = first;
	}
	
	public final char getFirst() {
		return this.first;
	}

	public final char getSecond() {
		return this.second;
	}

	public final char getThird() {
		return this.third;
	}

	public final char getFourth() {
		return this.fourth;
	}

	public final char getFifth() {
		return this.fifth;
	}
	
	public final TokenKind getKind(){
		return this.kind;
	}
}
