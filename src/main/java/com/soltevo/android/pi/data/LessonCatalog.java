/*
 * Holds static lesson and display data: the built-in and extra lesson lists, the seven natural
 * note letters, the key colour choices, and the help tips with their icons. Lesson entries are
 * strings holding a display title and a file name joined by exactly one colon. The loaded and
 * helpShown flags start false and are plain mutable statics.
 */
package com.soltevo.android.pi.data;

import android.graphics.Color;

import com.soltevo.android.b.constants.DrawableIds;

public class LessonCatalog 
{
	public static boolean loaded = false;
	 /**
	  * Built-in lessons as "title:file" pairs. The title need not match the file name, as in "Bach
	  * - Solfeggietto" against "CPE_Bach-Solfeggietto.mid". Oh Susannah is the only .kar file and
	  * the others are .mid. Neither part may contain a colon.
	  */
	 public static final String[] lessonFiles = {
		 "Traditional - London Bridge:Traditional - London Bridge.mid",
		 "Traditional - Oh Susannah:Traditional - Oh Susannah.kar",
		 "Traditional - Twinkle:Traditional - Twinkle.mid",
		 "Bach - Air on G String:Bach-Air_on_G_String_BWV1068.mid",
		 "Bach - Little Fugue in G:Bach-Little_Fugue_in_G-_BWV578.mid",
		 "Bach - Partita No2 in C:Bach-Partita_No2_in_C-_BWV826_1Sinfonia.mid",

		 
		 "Marcello A - Oboe Concerto in S2 Adagio:Marcello_A-Oboe_Concerto_in_S_2Adagio.mid",


		 "Schubert - Ave Maria:Schubert-Ave_Maria.mid",
		 "Ukraine - Ring Christmas Bells Canon:Ukraine-Ring_Xmas_Bells_canon.mid",
		 "Bach - Toccata Adagio and Fugue in C:Bach-Toccata_Adagio_and_Fugue_in_C_BWV564.mid",
		 "Bach - Jesu Joy of Man Desiring:Bach-Jesu_Joy_of_Man_Desiring.mid",
		 "Bach - Partita No1 in C:Bach-Partita_No1_in_C_BWV772.mid",
		 "Bach - Siloti:Bach-Siloti.mid",
		 "Bach - Fugue No2 in C:Bach-WTC1_Fugue_No2_in_C-_BWV847.mid",
		 "Bach - Arrangement Prelude in C:PRS-Bach-Arrangement_Prelude_in_C-_BWV999.mid",
		 "Bach - Concerto No5 in F:Bach-Kb_Concerto_No5_in_F-_BWV1056_2Largo.mid",
		 "Rameau - Gavotte 3Variation:Rameau-Gavotte_3Variation.mid",

		 
		 "Bach - Fugue no10 in E:Bach-WTC1_Fugue_No10_in_E-_BWV855.mid",
		 "Bach - 2Part Invention No8 in F:Bach-2Part_Invention_No8_in_F_BWV779.mid",
		 "Bach - Double Concerto in D:Bach-Double_Concerto_in_D-_BWV1043_1v.mid",
		 "Bach - Partita No1 in Bb:Bach-Partita_No1_in_Bb_BWV825_7Gigue.mid",
		 "Bach - Partita No3 in E:Bach-Partita_No3_in_E_BWV1006_1Prelude.mid",
		 "Bach - Prelude in C:Bach-Prelude_in_C-_BWV999.mid",
		 "Bach - Prelude No6 in D:Bach-WTC1_Prelude_No6_in_D-_BWV851.mid",
		 "Bach - Solfeggietto:CPE_Bach-Solfeggietto.mid",

		 
		 
		 
		 "Chords Maj part 1:Practise Lesson - Chords Major (part 1).mid",
		 "Chords Maj part 2:Practise Lesson - Chords Major (part 2).mid",
		 "Chords Min part 1:Practise Lesson - Chords Minor (part 1).mid",
		 "Chords Min part 2:Practise Lesson - Chords Minor (part 2).mid"
			


		};

 /**
  * Ten further chord-practice lessons in the same "title:file" form, held apart from lessonFiles.
  */
 public static final String[] extraLessonFiles = {
		"Chords Maj7 part 1:Practise Lesson - Chords Maj7 (part 1).mid",
		"Chords Major 7ths part 2:Practise Lesson - Chords Major 7ths (part 2).mid",
		"Chords Power part 1:Practise Lesson - Chords Power (part 1).mid",
		"Chords Power part 2:Practise Lesson - Chords Power (part 2).mid",
		"Chords 7ths part 1:Practise Lesson - Chords 7ths (part 1).mid",
		"Chords 7ths part 2:Practise Lesson - Chords 7ths (part 2).mid",
		"Chords Augmented part 1:Practise Lesson - Chords Augmented (part 1).mid",
		"Chords Diminished part 1:Practise Lesson - Chords Diminished (part 1).mid",
		"Chords Diminished part 2:Practise Lesson - Chords Diminished (part 2).mid",
		"Chords Suspended:Practise Lesson - Chords Suspended.mid"
	};

 /**
  * Only the seven natural notes, C through B, with no sharps or flats.
  */
 public static final String[] noteNames = {"C","D","E","F","G","A","B"};
 /**
  * Eleven colours; blackKeyColors matches this list except that the first two, white and black, are
  * swapped.
  */
 public static final int[] whiteKeyColors = {Color.WHITE,Color.BLACK,Color.DKGRAY,Color.GRAY,Color.LTGRAY,Color.BLUE,Color.CYAN,Color.GREEN,
	 Color.MAGENTA,Color.RED,Color.YELLOW};
 /**
  * Same eleven colours as whiteKeyColors with the first two swapped, so index 0 is black here and
  * white there.
  */
 public static final int[] blackKeyColors = {Color.BLACK,Color.WHITE,Color.DKGRAY,Color.GRAY,Color.LTGRAY,Color.BLUE,Color.CYAN,Color.GREEN,
		 Color.MAGENTA,Color.RED,Color.YELLOW
	 	};
 
 public static boolean helpShown=false;
 /**
  * Five tips; helpIcons holds the same count, in matching order.
  */
 public static String[] helpTips ={
 "The Wrench Key is the Menu button, you can use it to quickly access the main functions of the application.",
 "Piano instructor works with MIDI files. To load a MIDI file use the \"Load Song\" option from the Menu Wrench Key",
 "Did you know that you can load your own MIDI files from the \"MIDI files\" tab?",
 "You should check out the \"MIDI Sites\" under the \"Load Song\" option for downloading more song files.",
 "If your MIDI list has too many songs you can search by typing in the Filter Search box a keyword. "
	};
	 /**
	  * Five icons whose names follow the tips in order, with the empty icon beside the second tip.
	  * The array is non-final and holds boxed Integer ids.
	  */
	 public static Integer[] helpIcons = {DrawableIds.help_wrenchkey, DrawableIds.help_empty,
		 					DrawableIds.help_midifiles,  DrawableIds.help_midisites,
		 					DrawableIds.help_filter
		                  	};	 
}
