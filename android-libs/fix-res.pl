#!/usr/bin/perl
# Rewrites an AAR's res/ for Debian's Android 10 aapt (written for its aapt 1; the app now links with its aapt2,
# which reads the result as well): <id> tags become <item type="id">, aapt2's
# <macro>s are replaced by their values where they are used, android: attributes lose the format that aapt 1
# refuses to redefine, layouts declare the ids they name, fraction dimens are
# written as items, and what is past Android 10 (android:lStar, -v30 and
# later folders) is dropped.
use strict; use warnings; use File::Find;
my $dir = shift;
my (@files, %macro);
# aapt 1 knows no qualifier past Android 10's: such folders go.
opendir my $dh, $dir or die; for (readdir $dh) { system('rm', '-rf', "$dir/$_") if /-v(3[0-9]|[4-9][0-9])\b/ } closedir $dh;
find(sub { push @files, $File::Find::name if /\.xml$/ }, $dir);
for my $f (@files) {
  next unless $f =~ m{/values[^/]*/[^/]+\.xml$};
  open my $in, '<', $f or die; local $/; my $s = <$in>; close $in;
  $macro{$1} = $2 while $s =~ m{<macro name="([^"]+)">\s*([^<]*?)\s*</macro>}g;
}
for (1..5) { for my $k (keys %macro) { $macro{$k} =~ s{\@macro/([\w.]+)}{$macro{$1} // "\@macro/$1"}ge } }
for my $f (@files) {
  open my $in, '<', $f or die; local $/; my $s = <$in>; close $in;
  my $o = $s;
  $s =~ s{<macro name="[^"]+">[^<]*</macro>\s*}{}g;
  $s =~ s{\@macro/([\w.]+)}{$macro{$1} // die "unknown macro $1 in $f"}ge;
  $s =~ s{<id name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
  $s =~ s{<attr format="[^"]*" name="(android:[^"]+)"}{<attr name="$1"}g;
  $s =~ s{<dimen name="([^"]+)">([\d.]+%)</dimen>}{<item name="$1" type="dimen" format="fraction">$2</item>}g;
  $s =~ s{ android:lStar="[^"]*"}{}g;
  $s =~ s{\s*<attr name="android:lStar"/>}{}g;
  $s =~ s{="\@id/}{="\@+id/}g if $f =~ m{/layout[^/]*/};
  $s =~ s{\s*<item name="android:lStar">[^<]*</item>}{}g;
  if ($s ne $o) { open my $out, '>', $f or die; print $out $s; close $out }
}
