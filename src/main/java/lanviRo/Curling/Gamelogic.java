/*
 * Runs the turn-by-turn flow of a curling game on top of Physics. start tosses for the delivery
 * order, resets the rocks and hands control to the first rock. Each time Physics reports that
 * motion has stopped, nextAction either places the next rock or scores the end, then later starts
 * the next end or a tie end, or ends the game. The possible_* flags and owner tell listeners which
 * controls to offer, and they are rewritten before each ControlChange event. Physics calls back
 * through physics_delivered, physics_stoppedMoving and physics_fgz_rule from its timer thread, and
 * ends.get(0) is used as the current end throughout.
 */
package lanviRo.Curling;

import java.util.ArrayList;
import java.util.Random;

import lanviRo.Toolbox;

public class Gamelogic {
	// Flags
	public boolean possible_delivery = false;
	public boolean possible_abort = false;
	public boolean possible_sweep = false;
	/**
	 * Team (1 or 2) of the rock now to be delivered, or 0 after an end has been scored.
	 */
	public int owner = 0;
	// Data
	public Data_Game data;
	/**
	 * Read by the Physics timer task on every tick; while false no rock is stepped, so pausing
	 * freezes all motion.
	 */
	public boolean run = false;
	Physics physics;
	Random rand;
	/**
	 * Speed setting: 100 runs each shot to rest within one timer tick, and any other value runs
	 * tempo × increment steps per tick.
	 */
	public int tempo = 1;
	// Listener
	ArrayList<CurlingListener> curlingListeners;
	
	public Gamelogic(Data_Game data) {
		this.data = data;
		curlingListeners = new ArrayList<CurlingListener>();
		// Creating Physics starts its timer at once with a 20 ms period, but nothing moves until
		// run becomes true.
		physics = new Physics(this, 20);
		rand = new Random(System.currentTimeMillis());
	}

	//***Listener********************************************************************************
	public void addCurlingListener(CurlingListener l){
		curlingListeners.add(l);
	}
	private void fire_curling_Gamestart(){
		for(int i =0; i<curlingListeners.size();i++){
			curlingListeners.get(i).curling_Gamestart();
		}
	}
	private void fire_curling_ControlChange(){
		for(int i =0; i<curlingListeners.size();i++){
			curlingListeners.get(i).curling_ControlChange();
		}
	}
	public void fire_curling_StonesChange(){
		for(int i =0; i<curlingListeners.size();i++){
			curlingListeners.get(i).curling_StonesChange();
		}
	}
	public void fire_curling_endEnd(Data_Score score){
		String Name = "";
		int Score = 0;
		// A zero total reports an empty name and 0, and with a non-zero total, equal scores fall
		// into the team_2 branch.
		if(score.Score_1+score.Score_2!=0){
			if(score.Score_1 > score.Score_2){
				Name = data.team_1.name;
				Score = score.Score_1;
			}else{
				Name = data.team_2.name;
				Score = score.Score_2;				
			}
		}
		for(int i =0; i<curlingListeners.size();i++){
			curlingListeners.get(i).curling_endEnd(Name, Score);
		}
	}
	public void fire_curling_Gameend(){
		for(int i =0; i<curlingListeners.size();i++){
			curlingListeners.get(i).curling_Gameend();
		}
	}	
	public void fire_curling_newEnd(){
		for(int i =0; i<curlingListeners.size();i++){
			curlingListeners.get(i).curling_newEnd();
		}
	}
	public void fire_curling_fgzrule(int Nr){
		for(int i =0; i<curlingListeners.size();i++){
			curlingListeners.get(i).curling_fgzrule(Nr);
		}
	}
	public void fire_curling_Toss(int winner){
		for(int i =0; i<curlingListeners.size();i++){
			curlingListeners.get(i).curling_Toss(winner);
		}
	}
	public void fire_curling_TieEnd(){
		for(int i =0; i<curlingListeners.size();i++){
			curlingListeners.get(i).curling_TieEnd();
		}
	}
	public void fire_curling_OwnerChange() {
		for(int i =0; i<curlingListeners.size();i++){
			curlingListeners.get(i).curling_OwnerChange();
		}
	}
	/************************************************************
	* Actions and Flag
	* *****************************************************************/
	/**
	 * Player action
	 */
	public void action_sweep(boolean sweep){
		// Read on every physics step of this rock: it scales friction by 0.93 and halves the curl.
		data.rocks.current.swept = sweep;
	}
	private double nextnormalDistribution(double mean, double deviation) {
		return rand.nextGaussian()*deviation+mean;
	}
	/**
	 * Player action
	 */
	public void action_deliver(double angle, double velocity, Rock_Handle H){
		// The player index comes from the rock number: rock 5 picks team_1 player 5/4 = 1, and
		// rock 12 picks team_2 player 12/4 - 1 = 2.
		int Team = getTeamfromRock(data.rocks.current.Nr);
		Data_Player player;
		if (Team == 1)
			player = data.team_1.Player.get(data.rocks.current.Nr / 4);
		else
			player = data.team_2.Player.get(data.rocks.current.Nr / 4 - 1);
		// apply deviation
		double Angle = nextnormalDistribution(angle,player.Angle_deviation);
		// Speed is perturbed in length units: it is converted to a length, drawn from a normal
		// distribution with Length_deviation around that length, and converted back to a speed.
		double Velocity = Toolbox.getVelocityfromLength( 
				nextnormalDistribution(Toolbox.getLengthfromVelocity(velocity),player.Length_deviation)
				);
		physics.deliver(Angle, Velocity, H);
		// Abort stays possible only until the rock crosses into play, where physics_delivered
		// switches control to sweeping.
		possible_delivery = false;
		possible_abort = true;
		possible_sweep = false;
		fire_curling_ControlChange();
	}
	public void action_abort(){
		physics.deliver_abort();
		possible_delivery = true;
		possible_abort = false;
		possible_sweep = false;
		fire_curling_ControlChange();
	}
	public void action_pause(){
		run = false;
	}
	public void action_resume(){
		run = true;
	}
	public void physics_delivered(){
		possible_delivery = false;
		possible_abort = false;
		possible_sweep = true;
		fire_curling_ControlChange();
	}
	public void physics_stoppedMoving() {
		// Runs on the Physics timer thread once all rocks are at rest; the delivery is closed on
		// the current end before the next step is chosen.
		data.ends.get(0).newDelivery();
		nextAction();
	}
	public void physics_fgz_rule(int Rocknr) {
		fire_curling_fgzrule(data.rocks.current.Nr);
		// Clearing inFGZ first makes physics.out send the current rock to its stack instead of
		// triggering this rule again, and the removed rock Rocknr is then restored.
		data.rocks.current.inFGZ = false;
		physics.out(data.rocks.current);
		physics.resumePosition(data.rocks.get(Rocknr));
	}
	//***Operation********************************************************************************
	public int doToss(){
		int winner = 0;
		if(rand.nextBoolean()){
			winner = 1;
		}else{
			winner = 2;
		}
		fire_curling_Toss(winner);
		return winner;
	}
	public void start() {
		fire_curling_Gamestart();
		int winner = doToss();
		// The toss winner gives the other team the disadvantage: winner 1 sets Disadvantage 2, so
		// getNextRock starts with rock 9 of team 2.
		if(winner==1){
			data.ends.get(0).Disadvantage = 2;
		}else{
			data.ends.get(0).Disadvantage = 1;
		}
		data.rocks.reset(data.ends.get(0).dir,data.ends.get(0).Disadvantage);
		fire_curling_StonesChange();
		nextAction();
		// run is set last, so the Physics timer only starts stepping once the first rock has been
		// placed.
		run = true;
	}
	public void proceed(){
		nextAction();
	}
	/**
	 * With no rock left this works in two phases. The first call measures and records the end's
	 * score, then waits. A later call through proceed sees the end finished and starts a new end
	 * or a tie end, or finishes the game.
	 */
	private void nextAction() {
		int next_Rock = getNextRock();
		if(next_Rock == 0){
			if(!data.ends.get(0).finished){
				// all rocks delivered: score the end
		        Data_Score score = physics.measure();
		        data.ends.get(0).endEnd(score);
		        data.scores.addScore(score);
		        possible_delivery = false;
		        possible_sweep = false;
		        possible_abort = false;
		        owner = 0;
		        fire_curling_ControlChange();
		        fire_curling_endEnd(score);
			}else{//end end
				if(data.ends.size() < data.options.ends){//next end
					data.newEnd();
					fire_curling_newEnd();
					data.rocks.reset(data.ends.get(0).dir,data.ends.get(0).Disadvantage);
					fire_curling_StonesChange();
					nextAction();
				}else{
					// An extra end is played only when tieEnds is on and the totals are level;
					// otherwise the game ends.
					if(data.options.tieEnds && data.scores.getTotal().Score_1 == data.scores.getTotal().Score_2){// tie end
						fire_curling_TieEnd();
						data.newEnd();
						fire_curling_newEnd();
						data.rocks.reset(data.ends.get(0).dir,data.ends.get(0).Disadvantage);
						fire_curling_StonesChange();
						nextAction();
					}else{//end Game
						fire_curling_Gameend();
					}
				}
			}
		}else{ // continue
			setNextRock(next_Rock);
		}
	}

	private void setNextRock(int next_Rock) {
		data.rocks.current = data.rocks.get(next_Rock);
		physics.setDeliveryPosition(data.rocks.current);
		owner = getTeamfromRock(next_Rock);
        possible_delivery = true;
        possible_sweep = false;
        possible_abort = false;
		fire_curling_OwnerChange();
        fire_curling_ControlChange();
		fire_curling_StonesChange();
	}
	private int getTeamfromRock(int Rock) {
		if(Rock > 0 && Rock < 9){
			return 1;
		}else if(Rock > 8 && Rock < 17){
			return 2;
		}else{
			return 0;
		}
	}

	/**
	 * Returns 0 once 16 rocks are delivered, and 0 for any Disadvantage other than 1 or 2. Teams
	 * alternate with the disadvantage team first: for delivered counts 0,1,2,3, Disadvantage 1
	 * gives rocks 1,9,2,10 and Disadvantage 2 gives rocks 9,1,10,2.
	 */
	public int getNextRock(){
		int delivered_Rocks = data.rocks.delivered_Rocks;
		int Nr = 0;
		int Disadvantage = data.ends.get(0).Disadvantage;
		if (delivered_Rocks == 16){
			return 0;
		}else{
			// teams alternate; the team with the disadvantage delivers first
			if (Disadvantage == 1){
				Nr = delivered_Rocks / 2 +1;
				int a = delivered_Rocks % 2;
				if(a == 1)
					Nr += 8;
			}else if (Disadvantage == 2){
				Nr = delivered_Rocks / 2 +9;
				int a = delivered_Rocks % 2;
				if(a == 1)
					Nr -= 8;
			}
		}
		return Nr;
	}
	public Data_Team getTeamfromNr(int Nr){
		if (Nr == 1)
			return data.team_1;
		else if (Nr == 2)
			return data.team_2;
		else
			return null;
	}

	public void finish() {
		  if(physics != null)
			  physics.finish();
	}


}
