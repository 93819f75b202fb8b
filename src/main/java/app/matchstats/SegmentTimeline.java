/*
 * Turns a match's event list into Schedule segments played back one after another, and builds
 * cumulative per-event statistics for two sides. The constructor runs a fixed pipeline: shootout
 * events become segments, the rest are grouped backwards into main, corner, free-kick and counter
 * segments, stat snapshots are built, side lists and bonus segments are merged in by start, used
 * events are flagged, each uncovered offset up to 90 gets a filler, and start times are set. The
 * segments list is ordered latest first, so index 0 plays last. At run time, getElapsedTime picks
 * the current segment for the position and display getters.
 */
package app.matchstats;

import app.model.CommentGenerator;
import app.model.EventType;
import app.model.Match;
import app.model.MatchEvent;
import app.model.Schedule;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class SegmentTimeline
{
    /**
     * Clock origin for getElapsedTime, set from the matchEndTime constructor argument and compared
     * with the segment start times that assignStartTimes sets.
     */
    private long startTime;
    /**
     * Full event list, read by buildStatMap and advanceEventIndex; extractPenaltySegments works on
     * a copy, so its removals never shorten this list.
     */
    private ArrayList events;
    /**
     * Segments to play, latest first: assignStartTimes and findCurrentSegmentIndex walk it from
     * the last index, so the last index plays first and index 0 plays last.
     */
    private final ArrayList segments;
    /**
     * Corner, free-kick and counter segments are held apart by classifySegments and join segments
     * only through insertSegments, in that order, while the item total allows.
     */
    private final ArrayList cornerSegments;
    private final ArrayList freeKickSegments;
    private final ArrayList counterSegments;
    /**
     * Default-case events whose player is on the same side as the previously classified event;
     * addBonusSegments builds extra segments from them.
     */
    private final ArrayList sameTeamEvents;
    
    /**
     * Counts of events gathered by buildSegment and the shootout loop, split by whether the
     * player's getForm matches team.getHomeScore(); the starting event of each segment is not
     * counted, and addBonusSegments compares the two counts to pick a side.
     */
    private int ownEvents = 0;
    private int opponentEvents = 0;
    private Match team;
    /**
     * Maps each event index to a cumulative int[category][2] snapshot, with column 0 for the side
     * whose getForm equals team.getHomeScore() and column 1 for the other; stays null when events
     * is empty.
     */
    private HashMap statsByIndex;
    
    /**
     * Item total below which insertSegments and addBonusSegments will start adding segments.
     */
    private int durationLimit = 70;
    
    public SegmentTimeline(Match team, ArrayList events, long matchEndTime) {
        setTeam(team);
        setStartTime(matchEndTime);
        setEvents(events);

        this.segments = new ArrayList();
        this.cornerSegments = new ArrayList();
        this.freeKickSegments = new ArrayList();
        this.counterSegments = new ArrayList();
        this.sameTeamEvents = new ArrayList();

        // With no events nothing is built: segments stays empty and statsByIndex stays null, so
        // getCurrentPosition returns 150 and the display and stats getters return null.
        if (!this.events.isEmpty()) {
            collectSegments();
            buildStatMap();

            insertSegments(this.cornerSegments); //inserts as much as possible corner comment segments
            insertSegments(this.freeKickSegments);//inserts as much as possible free kick comment segments
            insertSegments(this.counterSegments); //inserts as much as possible counter comment segments

            // Bonus segments come after the side lists, so their item total includes those merged
            // segments, and ownEvents and opponentEvents are final by this point.
            addBonusSegments();
            // This must run before fillGaps: advanceEventIndex skips flagged events, so fillers
            // only take events that are not already in a segment.
            markUsed(this.segments);
            fillGaps();
            // Start times come last because fillGaps changes the length of the list and the
            // position of every segment in it.
            assignStartTimes();
        }
    }
    
    /**
     * Walks segments from the earliest (last index) toward index 0 and inserts a filler Schedule
     * for every offset from 1 that is missing before each segment's offset, then for every offset
     * after the latest one up to 90. Example: offsets [40, 10] become 90..41, 40, 39..11, 10,
     * 9..1, read from index 0 down. A segment whose offset is not above gapLen gets nothing
     * inserted before it.
     */
    private void fillGaps() {
        int gapLen = 1;
        int eventIndex = 0;
        
        int previousOffset;
        int newOffset;
        Schedule segment;
        
        for (int i = this.segments.size() - 1; i >= 0; i--) 
        {      
            previousOffset = ((Schedule)this.segments.get(i)).getOffset();
            
            while (gapLen < previousOffset) 
            {
               newOffset = gapLen;
                
               segment = new Schedule(newOffset, false);
                
               // eventIndex only moves forward, so filler offsets must be requested in ascending order,
               // as gapLen is here.
               eventIndex = this.advanceEventIndex(segment, eventIndex);        
               // Inserting at i + 1 puts each new, higher filler right after segment i and pushes
               // the lower ones toward the end, so the descending order holds; indexes below i are
               // not shifted, so the loop can go on to i - 1.
               this.segments.add(i + 1, segment);
               
               gapLen++;
            }
            
            // Offsets up to this segment's own are now covered, whether or not any fillers were
            // added.
            gapLen = previousOffset + 1;
        }
        
        // Fillers after the latest segment are prepended at index 0, each higher offset ahead of
        // the one before it, up to offset 90 inclusive.
        while (gapLen <= 90) 
        {
            newOffset = gapLen;
            
            segment = new Schedule(newOffset, false);
            
            eventIndex = this.advanceEventIndex(segment, eventIndex);       
            this.segments.add(0, segment);
            
            gapLen++;
        }
    }
    
    /**
     * While the item total is below durationLimit, builds extra segments from sameTeamEvents for
     * one side: the getAwayScore value when ownEvents exceeds opponentEvents, otherwise the
     * getHomeScore value. A segment starts at a matching event and chains the following list
     * entries whose getSecond is exactly one more than the last one added, flagging each chained
     * event. Example: seconds 30, 31 and 32 in a row give a three-item segment, unless
     * hasEnoughItems stops it sooner.
     */
    private void addBonusSegments()
    {
        int insertOrdinal = 0;
        
        for (Schedule segment : (ArrayList<Schedule>) this.segments) {
            insertOrdinal += segment.getItemCount();
        }
        
        if (insertOrdinal < this.durationLimit) 
        {
            int validTeamId = this.team.getHomeScore();
            
            if (this.ownEvents > this.opponentEvents) {
                validTeamId = this.team.getAwayScore();
            }
            
            MatchEvent event;
            Schedule segment;
            int i;
            
            // The loop stops five entries short of the end, leaving room for the chaining
            // lookahead at i + t.
            for (i = 0; i < (this.sameTeamEvents.size() - 5); i++) 
            {
                event = (MatchEvent)this.sameTeamEvents.get(i);
                
                if (event.getPlayer().getForm() == validTeamId) 
                {
                    segment = new Schedule();        
                    segment.add(event);                   
                    int t = 1;
                    
                    while (!segment.hasEnoughItems()) 
                    {
                        if (((MatchEvent)this.sameTeamEvents.get(i + t)).getSecond() == (event.getSecond() + 1)) 
                        {
                            event = (MatchEvent)this.sameTeamEvents.get(i + t);                      
                            event.setSubstitute(true);
                            
                            segment.add(event);
                            t++;
                        } 
                        else {
                            break;
                        }
                    }
                    
                    // The insert point uses the last chained event's getSecond: k skips every
                    // segment whose getFirstStart is at least that value, so the new segment lands
                    // before the first one that starts earlier.
                    int position = event.getSecond();
                    int k;
                    
                    for (k = 0; k < this.segments.size(); k++) 
                    {     
                        if (position <= ((Schedule)this.segments.get(k)).getFirstStart()) {
                            continue;
                        }
                        else {
                            break;
                        }
                    }
                    
                    this.segments.add(k, segment);              
                    insertOrdinal += segment.getItemCount();
                    
                    // The check comes after the insert, so the final segment may push the total
                    // past durationLimit.
                    if (insertOrdinal > this.durationLimit) {
                        break;
                    }
                }
            }
        }
    }
    
    /**
     * From eventIndex, skips events whose getExtraTime is below the segment's offset and adds each
     * unflagged event with an equal time to the front of the segment, stopping at the first later
     * or already-flagged event; it returns the index to resume from. The scan relies on events
     * being ordered by getExtraTime. Example: times 3, 5, 5, 6 with offset 5 and index 0 add both
     * 5s and return 3.
     */
    private int advanceEventIndex(Schedule segment, int eventIndex) 
    {
        while (eventIndex < this.events.size()) { // brute force search
            MatchEvent event = (MatchEvent)this.events.get(eventIndex);         
            int now = event.getExtraTime();
            
            if (now < segment.getOffset()) {
                eventIndex++;
            }
            else {
                // A flagged event at this offset also stops the scan without advancing; the next
                // call, with a higher offset, skips it along with any unflagged events left behind
                // it at this offset.
                if (now == segment.getOffset() && !event.isSubstitute()) {
                    segment.addFirst(event);
                    eventIndex++;
                }
                else {
                    break;
                }
            }
        }
        
        return eventIndex;
    }
    
    /**
     * Merges one side list into segments and keeps the latest-first order by getFirstStart: each
     * segment goes before the first existing one that starts earlier, and after any that start at
     * the same point or later. Example: starts [50, 30, 10] and a new 20 give [50, 30, 20, 10].
     * Nothing is merged if the item total has already reached durationLimit, and merging stops
     * once the total reaches 100.
     */
    private void insertSegments(ArrayList source) 
    {
        int insertOrdinal = 0;
        
        for (Schedule segment : (ArrayList<Schedule>) this.segments) 
        {
            insertOrdinal += segment.getItemCount();
        }
        
        if (insertOrdinal < this.durationLimit) 
        {
            Schedule segment;
            
            for (int i = 0; i < source.size(); i++) 
            {
                int now;                       
                segment = (Schedule)source.get(i);
                now = segment.getFirstStart();     
                int k;               
                
                for (k = 0; k < this.segments.size(); k++) 
                {
                    if (now > ((Schedule)this.segments.get(k)).getFirstStart()) {
                        break;
                    }
                }
                
                this.segments.add(k, segment);        
                insertOrdinal += segment.getItemCount();
                
                if (insertOrdinal >= 100) {
                    break;
                }
            }
        }
    }
    
    /**
     * Builds one snapshot per index in events, each a copy of the previous one plus the current
     * event's effect, so index i holds the totals up to and including event i. Each event with a
     * player adds one to its side's Possession row. Goals and shots add one, corners and dribbles
     * a random 1 to 4, passes a random 1 to 6, and fouls and penalties add one to the other side's
     * Fouls row. Because of the Random, counts can differ each time a timeline is built.
     */
    private void buildStatMap()
    {
        MatchEvent event;
        
        EventType previousType = null;
        
        int prevTeamId = -1;
        
        this.statsByIndex = new HashMap();
        
        Random randomizer = new Random();
        
        for (int i = 0; i < this.events.size(); i++) 
        {        
            int[][] stats = null;
  
            if (i == 0) {
                // The first snapshot starts at all zeros, with one row per StatCategory and one
                // column per side.
                stats = new int[StatCategory.values().length][2];
            }
            else {
                // A copy is needed because adding to the previous array would change every earlier
                // snapshot that shares its rows; index i - 1 is always stored by now, so the copy
                // is never null.
                stats = this.copyStats(this.statsByIndex, i - 1);
            }
          
            event = (MatchEvent)this.events.get(i);

            // An event without a player carries the previous snapshot forward. It also leaves
            // previousType and prevTeamId unchanged.
            if (event.getPlayer() == null) {
                this.statsByIndex.put(i, stats);
            }
            else 
            {
                if (event.getPlayer().getForm() == this.team.getHomeScore()) {
                    stats[StatCategory.Possession.ordinal()][0] += 1;
                }
                else {
                    stats[StatCategory.Possession.ordinal()][1] += 1;
                }
                
                switch (event.getEventType()) 
                {         
                    case Goal:
                    {
                        if (event.getPlayer().getForm() == this.team.getHomeScore()) {
                            stats[StatCategory.Goal.ordinal()][0] += 1;
                        }
                        else {
                            stats[StatCategory.Goal.ordinal()][1] += 1;
                        }
                        
                        break;
                    }
                    case ExecuteLeftCorner:
                    {
                        if (event.getPlayer().getForm() == this.team.getHomeScore()) {
                            stats[StatCategory.Corners.ordinal()][0] += randomizer.nextInt(4) + 1;
                        }
                        else {
                            stats[StatCategory.Corners.ordinal()][1] += randomizer.nextInt(4) + 1;
                        }
                        
                        break;
                    }
                    case ExecuteRightCorner:
                    {
                        if (event.getPlayer().getForm() == this.team.getHomeScore()) {
                            stats[StatCategory.Corners.ordinal()][0] += randomizer.nextInt(4) + 1;
                        }
                        else {
                            stats[StatCategory.Corners.ordinal()][1] += randomizer.nextInt(4) + 1;
                        }
                        
                        break;
                    }
                    case Dribble:
                    {
                        if (event.getPlayer().getForm() == this.team.getHomeScore()) {
                            stats[StatCategory.Dribbles.ordinal()][0] += randomizer.nextInt(4) + 1;
                        }
                        else {
                            stats[StatCategory.Dribbles.ordinal()][1] += randomizer.nextInt(4) + 1;
                        }
                        
                        break;
                    }
                    case Pass:
                    {            
                        if (event.getPlayer().getForm() == this.team.getHomeScore()) {
                            stats[StatCategory.Passes.ordinal()][0] += randomizer.nextInt(6) + 1;
                        }
                        else {
                            stats[StatCategory.Passes.ordinal()][1] += randomizer.nextInt(6) + 1;
                        }
                        
                        break;
                    }
                    case ExecuteFoul:
                    {
                        // Fouls are credited to the other side: a foul by the column 0 side raises
                        // column 1.
                        if (event.getPlayer().getForm() == this.team.getHomeScore()) {
                            stats[StatCategory.Fouls.ordinal()][1] += 1;
                        }
                        else {
                            stats[StatCategory.Fouls.ordinal()][0] += 1;
                        }
                        break;
                    }
                    case ExecutePenalty:
                    {
                        if (event.getPlayer().getForm() == this.team.getHomeScore()) {
                            stats[StatCategory.Fouls.ordinal()][1] += 1;    // penalty by = opposite foul by
                        }
                        else {
                            stats[StatCategory.Fouls.ordinal()][0] += 1;
                        }                      
                        break;
                    }
                    case Shoot:
                    {
                        if (event.getPlayer().getForm() == this.team.getHomeScore()) {
                            stats[StatCategory.Shots.ordinal()][0] += 1;
                        }
                        else {
                            stats[StatCategory.Shots.ordinal()][1] += 1;
                        }
                        
                        break;
                    }
                    default:
                    {
                        break;
                    }
                }
                
                // prevTeamId holds the team id of the previous event's player. A change of team
                // right after a Pass counts as an interception, and after a Dribble as a tackle,
                // both for the new team.
                if (event.getPlayer().getForm() != prevTeamId) 
                {
                    if (previousType == EventType.Pass) 
                    {
                        if (event.getPlayer().getForm() == this.team.getHomeScore()) {
                            stats[StatCategory.Interceptions.ordinal()][0] += 1;
                        }
                        else {
                            stats[StatCategory.Interceptions.ordinal()][1] += 1;
                        }                     
                    }
                    else if (previousType == EventType.Dribble) 
                    {
                        if (event.getPlayer().getForm() == this.team.getHomeScore()) {
                            stats[StatCategory.Tackles.ordinal()][0] += 1;
                        }
                        else {
                            stats[StatCategory.Tackles.ordinal()][1] += 1;
                        }
                    }
                }
                
                this.statsByIndex.put(i, stats);
                
                // Only events with a player update these, so a player-less event between two
                // others does not break the interception and tackle check.
                previousType = event.getEventType();
                prevTeamId = event.getPlayer().getForm();
            }
        }
    }
    
    /**
     * Starts a segment with first and adds earlier entries of the given list, walking down from
     * pos - 1. It stops when hasEnoughItems is true, when the list start is reached, or at a Goal,
     * GameStart, half-end or extra-time start or end event, which is left out. Each added event
     * raises ownEvents or opponentEvents. Callers skip the consumed run with i -= getItemCount() -
     * 1: from pos 20 with 3 items, i becomes 18 and the loop's decrement resumes at 17.
     */
    private Schedule buildSegment(ArrayList team, MatchEvent first, int pos)
    {
        Schedule segment = new Schedule();
        
        segment.add(first);
      
        int i = pos - 1;
        
        while ((i >= 0) && !segment.hasEnoughItems()) 
        {
            if (((MatchEvent)team.get(i)).getEventType() == EventType.Goal) {
                break;
            }
            else if (((MatchEvent)team.get(i)).getEventType() == EventType.GameStart) {
                break;
            }
            else if (((MatchEvent)team.get(i)).getEventType() == EventType.FirstHalfEnd) {
                break;
            }
            else if (((MatchEvent)team.get(i)).getEventType() == EventType.SecondHalfEnd) {
                break;
            }
            else if (((MatchEvent)team.get(i)).getEventType() == EventType.ExtraTimeStart) {
                break;
            }
            else if (((MatchEvent)team.get(i)).getEventType() == EventType.ExtraTimeEnd) {
                break;
            }
            else {
                MatchEvent event = (MatchEvent)team.get(i);
                
                segment.add(event);
                
                if (((MatchEvent)team.get(i)).getPlayer().getForm() == this.team.getHomeScore()) {
                    this.ownEvents += 1;
                }
                else {
                    this.opponentEvents += 1;
                }
            }
            
            i--;
        }
        
        return segment;
    }
    
    /**
     * Returns the offset of the segment playing now, or 150 when none is, as when the list is
     * empty or the clock falls outside every segment.
     */
    public int getCurrentPosition(Context context) 
    { 
        int index = this.findCurrentSegmentIndex(context);
        
        if (index >= 0)
        {
            return ((Schedule)this.segments.get(index)).getOffset();
        }
        else 
        {
            return 150;
        }
    }
    
    /**
     * Returns a CommentGenerator for the item of the current segment that the elapsed clock points
     * at, with the score read from the stats snapshot keyed by that event's getMinute; it returns
     * null when no segment is playing, the segment is empty or indexAt gives a negative index.
     */
    public CommentGenerator createCurrentDisplay(Context context)
    {
        CommentGenerator display = null;
        
        Schedule currentSegment = null;       
        int index = this.findCurrentSegmentIndex(context);
        
        if (index >= 0) 
        {
            currentSegment = (Schedule)this.segments.get(index);
            long elapsedTime = this.getElapsedTime(context);
            int elapsedIndex = currentSegment.indexAt(elapsedTime);
            
            if (!currentSegment.isEmpty() && (elapsedIndex >= 0)) 
            {
                MatchEvent event = (MatchEvent)currentSegment.getItems().get(elapsedIndex);
                int[][] stats = this.getStatsForIndex(event.getMinute());
                
                int homeGoals = stats[StatCategory.Goal.ordinal()][0];
                int awayGoals = stats[StatCategory.Goal.ordinal()][1];
                           
                // When the shown event is itself a goal, its side's count is lowered by one before
                // the score is passed on.
                if (event.getEventType() == EventType.Goal) 
                {
                    if (event.getPlayer().getForm() == this.team.getHomeScore()) {
                        homeGoals--;
                    }
                    else {
                        awayGoals--;
                    }
                }
                
                display = new CommentGenerator(context, this.team, currentSegment, elapsedIndex, homeGoals, awayGoals);
            }
        }
         
        return display;
    }
    
    /**
     * Scans from the last index, the earliest segment, toward index 0 and returns the first
     * segment whose start is strictly before the clock and whose end is strictly after it, or -1
     * if there is none. Example: start 1000 with duration 500 matches clock values 1001 to 1499,
     * but not 1000 or 1500.
     */
    private int findCurrentSegmentIndex(Context context)
    {
        if (this.segments.isEmpty()) {
            return -1;
        }
      
        long timeNow = this.getElapsedTime(context);
        
        for (int i = this.segments.size() - 1; i >= 0; i--) 
        {
            Schedule curSegment = (Schedule)this.segments.get(i);     
            long relTime = timeNow - curSegment.getStartTime();
            
            if ((relTime > 0) && (relTime < curSegment.getTotalDuration())) {
                return i;
            }
        }
      
        return -1;     
    }
    
    /**
     * The timeline clock is startTime plus the local milliseconds passed since the fetch time
     * stored in ServerTimeStore, so it advances in real time from startTime as it stood at that
     * fetch.
     */
    private long getElapsedTime(Context context) 
    {      
        long previousFetchTime = ServerTimeStore.getLastFetchTime(context);
        long timeNow = System.currentTimeMillis();    
        
        return this.startTime + (timeNow - previousFetchTime);   
    }
    
    /**
     * Returns the snapshot for an index in events, or null before any stats exist or for an index
     * that has no snapshot.
     */
    public int[][] getStatsForIndex(int index) {
        return (this.statsByIndex != null) ? (int[][])this.statsByIndex.get(index) : null;
    }
    
    /**
     * Copies both columns of each row into a fresh array, so the copy can be changed without
     * touching the stored snapshot; it returns null when index has no snapshot.
     */
    private int[][] copyStats(HashMap source, int index) 
    {
        int[][] stats = null;
        
        if (source.containsKey(index)) 
        {
            stats = new int[StatCategory.values().length][2];
            
            int[][] original = (int[][])source.get(index);
            
            for (int j=0; j < original.length; j++) 
            {           
                stats[j][0] = original[j][0];
                stats[j][1] = original[j][1];
            }
        }
        
        return stats;
    }
    
    /**
     * Keys run from 0 without gaps, so size() - 1 is the last event's index and this returns the
     * final totals; it returns null when there are no events.
     */
    public int[][] getLastStats() {
        return (this.statsByIndex != null) ? (int[][])this.statsByIndex.get(this.statsByIndex.size() - 1) : null;
    }
    
    /**
     * Penalty segments are taken out first, so classifySegments only sees events from before the
     * shootout.
     */
    private void collectSegments() {     
        ArrayList sublist = this.extractPenaltySegments(this.events);
        this.classifySegments(sublist);
    }
    
    /**
     * Walks the list from latest to earliest and sorts each event by EventType ordinal: one group
     * of ordinals starts main segments, 9 and 10 start corner segments and 6 starts free-kick
     * segments, while 18 to 22 only clear prevTeamId. Any other event starts a counter segment
     * when its player's side differs from prevTeamId, and goes to sameTeamEvents otherwise. After
     * each segment, i jumps past the events it consumed.
     */
    private void classifySegments(ArrayList target) 
    {
        Schedule segment;
        MatchEvent event;
        int prevTeamId = -1;
        
        for (int i = target.size() - 1; i >= 0; i--) 
        {
            event = (MatchEvent)target.get(i);
            
            // The first event with a player seeds prevTeamId, so the first default-case event
            // compares equal to it and lands in sameTeamEvents.
            if ((prevTeamId == -1) && (event.getPlayer() != null)) {
                prevTeamId = event.getPlayer().getForm();
            }
            
            // the cases are EventType ordinals
            switch (event.getEventType().ordinal()) 
            {
                case 1:
                case 14:
                case 15:
                case 16:
                case 17:
                case 25:
                case 26:
                case 27:
                case 28:
                case 29:
                case 30:
                case 31:
                case 32:
                case 33:
                case 34:
                case 35:
                case 36:
                case 37:
                case 38:
                {
                    segment = this.buildSegment(target, event, i);
                    
                    this.segments.add(segment);
                    
                    i -= segment.getItemCount() - 1;
                    break;
                }
                case 9:
                case 10:
                {
                    segment = this.buildSegment(target, event, i);
                    
                    this.cornerSegments.add(segment);
                    
                    i -= segment.getItemCount() - 1;
                    break;
                }
                case 6:
                {     
                    segment = this.buildSegment(target, event, i);
                    
                    this.freeKickSegments.add(segment);
                    i -= segment.getItemCount() - 1;
                    break;
                }
                case 18:
                case 19:
                case 20:
                case 21:
                case 22:
                {
                    // Clearing prevTeamId makes the next event with a player reseed it, and
                    // continue skips the update at the end of the loop.
                    prevTeamId = -1;
                    continue;
                }
                default:
                {
                    if (event.getPlayer().getForm() != prevTeamId) 
                    {
                        segment = this.buildSegment(target, event, i);                        
                        this.counterSegments.add(segment);
                       
                        i -= segment.getItemCount() - 1;
                    }
                    else {
                        this.sameTeamEvents.add(event);
                    }    
                }
            }
            
            // After a segment is built, this is the side of its starting event, the latest one,
            // not of the earliest event it consumed.
            prevTeamId = event.getPlayer().getForm();
        }
    }
    
    /**
     * Works on a copy of source and needs a non-empty list, which the constructor ensures. Only
     * when the last event is PenaltiesEnd does it remove events from the end back to
     * PenaltiesStart, both ends included, and group the others into penalty segments added to
     * segments latest first. Each segment starts at the latest remaining event and takes earlier
     * ones until hasEnoughItems, an ExecutePenalty (kept in that segment) or PenaltiesStart. The
     * copy it returns holds the events left before the shootout.
     */
    private ArrayList extractPenaltySegments(ArrayList source) 
    {
        ArrayList target = new ArrayList(source);
        Schedule penaltySegment;
        MatchEvent event;
        
        if (((MatchEvent)target.get(source.size() - 1)).getEventType() == EventType.PenaltiesEnd) 
        {
            this.durationLimit = 70;
            
            for (int i = target.size() - 1; i >= 0; i--) 
            {
                event = (MatchEvent)target.remove(i);        
                if (event.getEventType() == EventType.PenaltiesStart) 
                {
                    break;
                }
                else 
                {
                    if (event.getEventType() != EventType.PenaltiesEnd) 
                    {
                        penaltySegment = new Schedule();                  
                        penaltySegment.add(event);
                        
                        i = i - 1;
                        
                        while ((i >= 0) && !penaltySegment.hasEnoughItems()) 
                        {
                            if (((MatchEvent)target.get(i)).getEventType() == EventType.PenaltiesStart) 
                            {
                                break;
                            }
                            else 
                            {
                                event = (MatchEvent)target.remove(i);
                                
                                penaltySegment.add(event);
                                
                                if (event.getPlayer().getForm() == this.team.getHomeScore()) {
                                    this.ownEvents += 1;
                                }
                                else {
                                    this.opponentEvents += 1;
                                }
                                
                                if (event.getEventType() == EventType.ExecutePenalty) {
                                    i--;
                                    break;
                                }
                            }
                            
                            i--;
                        }
                        
                        // Undoing one step makes the outer decrement land on the next index not
                        // yet handled, or back on PenaltiesStart when the inner loop stopped
                        // there, which the outer loop then removes before it stops.
                        i++;
                        this.segments.add(penaltySegment);
                    }
                }
            }
        }
        return target;
    }
    
    /**
     * Flags every event inside a segment with setSubstitute(true), the flag advanceEventIndex
     * checks, so fillers never reuse these events.
     */
    private void markUsed(ArrayList source) 
    {
        for (Schedule segment : (ArrayList<Schedule>) source) 
        {
            for (MatchEvent event : (ArrayList<MatchEvent>) segment.getItems()) {
                event.setSubstitute(true);
            }
        }
    }
    
    /**
     * Gives segments back-to-back start times, beginning at team.getEndMillis() for the last index
     * (played first) and moving toward index 0. Example: durations 3000 then 5000 from that end
     * give starts T and T + 3000.
     */
    private void assignStartTimes() 
    {
        Schedule currentSegment;
        
        long startTime = this.team.getEndMillis();
        
        for (int i = (this.segments.size() - 1); i >= 0; i--) 
        {        
            currentSegment = (Schedule)this.segments.get(i);       
            currentSegment.setStartTime(startTime);
            
            startTime += currentSegment.getTotalDuration();
        }
    }
    
    public void setEvents(ArrayList value) {
        this.events = value;
    }
    
    public void setTeam(Match value) {
        this.team = value;
    }
    
    /**
     * Moves the origin used by getElapsedTime; segment start times already set by assignStartTimes
     * do not change.
     */
    public void setStartTime(long value) {
        this.startTime = value;
    }
}
